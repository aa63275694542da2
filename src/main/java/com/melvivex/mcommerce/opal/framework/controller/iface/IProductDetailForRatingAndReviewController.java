/*
 * Two overloads, told apart by arity: a SKU ID alone, or a product ID plus a store ID.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IProductDetailForRatingAndReviewController {
    void getProductDetailData(String skuId);
    void getProductDetailData(String productId, String storeId);
}
