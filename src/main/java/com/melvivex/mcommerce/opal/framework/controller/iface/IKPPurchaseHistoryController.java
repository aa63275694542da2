/*
 * Requests purchase history described by a PurchasehistoryPO object.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.bralerio.model.PurchasehistoryPO;

public interface IKPPurchaseHistoryController {
    void getpurchaseHistory(PurchasehistoryPO purchasehistoryPO);
}
