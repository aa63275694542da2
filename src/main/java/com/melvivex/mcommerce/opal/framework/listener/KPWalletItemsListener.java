/*
 * Wallet items result: success passes a list of KPWalletItemsPO, failure carries no error detail.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.bralerio.model.KPWalletItemsPO;

import java.util.List;

public interface KPWalletItemsListener {
    void showWalletItems(List<KPWalletItemsPO> walletItemList);
    void onWalletFailure();
}
