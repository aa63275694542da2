/*
 * Applies a WalletItems selection to the session identified by its ID.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;

public interface IKPDiscountSelectionController {
    void selectWalletItems(String sessionId, WalletItems walletItems);
}
