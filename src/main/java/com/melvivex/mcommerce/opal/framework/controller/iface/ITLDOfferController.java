/*
 * Fetches all offers, or product detail for given products and an external offer ID.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface ITLDOfferController {
    void getTLDOffers();

    void getProductDetail(String products, String extOfferId);
}
