/*
 * Q&A contract: a count by product, plus all Q&A or one page of it selected by page number and
 * string offset.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IQnADetailController {

    public void getQnACount(String productID);

    public void getQAForProduct(String productID);

    public void getQAForProduct(String productID, int pageNumber, String offset);
}
