/*
 * Requests a charge amount by QR session ID and can cancel that request.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IKPChargeAmountController {
    void getChargeAmt(String QRSessionId);

    void cancelChargeAmtRequest();
}
