/*
 * Requests product detail data by product, SKU, minimum price and store, and pricing data by SKU
 * and zip.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IProductDetailController {
    void getProductDetailData(String productID, String sku, String minSalesPrice,String storeId);
    void getProductPricingData(String skuId, String zipcode);
}
