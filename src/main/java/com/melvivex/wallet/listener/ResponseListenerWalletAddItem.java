/*
 * Callback that receives the add-item request paired with the WalletResponseUpdate produced for
 * it.
 */
package com.melvivex.wallet.listener;

import com.melvivex.wallet.model.request.WalletRequestAddItem;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

public interface ResponseListenerWalletAddItem {
    void onResponse (WalletRequestAddItem walletRequestAddItemData, WalletResponseUpdate responseStatus);
}
