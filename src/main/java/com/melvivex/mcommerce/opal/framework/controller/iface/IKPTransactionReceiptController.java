/*
 * Fetches a transaction receipt by ID, with a matching cancel call.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IKPTransactionReceiptController {

    void getTransactionReceipt(String id);

    void cancelGetTransactionReceiptRequest();
}
