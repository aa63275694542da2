/*
 * Retrieves payment status by receipt ID, with a matching cancel call.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IKPRetrievePaymentStatusController {
    void retrivePaymentStatus(String receiptId);
    void cancelRetrivePaymentStatusRequest();
}
