/*
 * Callback that receives the product offer a user clicked.
 */
package com.melvivex.mcommerce.opal.recommendationscomponent;

import app.productsearch.ProductOffer;

public interface RecommendationsProductClickListener {
    void onClick(ProductOffer productOffer);
}
