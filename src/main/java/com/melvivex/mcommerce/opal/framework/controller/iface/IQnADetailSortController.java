/*
 * Fetches Q&A for a product, ordered or filtered by the selected key.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IQnADetailSortController {
    void getQAForProduct(String productID, String keySelected);
}
