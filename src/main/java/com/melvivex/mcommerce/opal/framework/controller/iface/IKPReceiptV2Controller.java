/*
 * Fetches a receipt by ID and cancels that pending request.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IKPReceiptV2Controller {

    void getReceipt(String id);

    void cancelReceiptRequest();
}
