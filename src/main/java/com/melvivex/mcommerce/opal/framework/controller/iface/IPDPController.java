/*
 * Requests price details by product ID and offers by product ID and zip code.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IPDPController {
    void getPriceDetails(String productID);
    void getProductOffers(String productID, String zipCode);
}
