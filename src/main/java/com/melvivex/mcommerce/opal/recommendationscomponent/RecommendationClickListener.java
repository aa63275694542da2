package com.melvivex.mcommerce.opal.recommendationscomponent;

import com.melvivex.mcommerce.opal.features.model.product.RecommendationProduct;

/**
 * Takes a click on a recommended product card in place of the card's own navigation.
 */
public interface RecommendationClickListener {
    void onClick(RecommendationProduct product);
}
