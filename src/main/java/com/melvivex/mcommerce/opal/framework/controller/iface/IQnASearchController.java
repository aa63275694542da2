/*
 * Two search overloads: key, int value and product ID, or a query and zip code.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IQnASearchController {
    void searchQAForProduct(String keySelected, int value, String prodId);

    void searchQAForProduct(String query, String zipCode);
}
