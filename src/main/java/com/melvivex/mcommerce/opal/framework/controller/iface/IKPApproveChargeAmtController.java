package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.bralerio.model.ApproveChargeAmtPO;

/**
 * Approves a charge identified by its ID, using an ApproveChargeAmtPO payload.
 */
public interface IKPApproveChargeAmtController {
    void approveChargeAmt(String chargeId, ApproveChargeAmtPO approveChargeAmtPO);
}
