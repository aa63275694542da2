/*
 * Callback that receives the delete-item request paired with the WalletResponseUpdate produced for
 * it.
 */
package com.melvivex.wallet.listener;

import com.melvivex.wallet.model.request.WalletRequestDeleteItem;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

public interface ResponseListenerWalletDeleteItem {
    void onResponse (WalletRequestDeleteItem walletRequestDeleteItemData, WalletResponseUpdate responseStatus);
}
