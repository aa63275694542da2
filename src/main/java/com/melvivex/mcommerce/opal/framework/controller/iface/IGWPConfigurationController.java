/*
 * Looks up added product details by offer ID and product offers by SKU.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IGWPConfigurationController {
    void getAddedProductDetails(String offerId);

    void getProductOffers(String skuID);
}
