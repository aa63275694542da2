/*
 * Callback that receives an item lookup request together with its WalletResponseData result.
 */
package com.melvivex.wallet.listener;

import com.melvivex.wallet.model.request.WalletRequestItemLookup;
import com.melvivex.wallet.model.response.WalletResponseData;

public interface ResponseListenerWalletItemLookup {
    void onResponse(WalletRequestItemLookup walletRequestItemLookupData, WalletResponseData responseData);
}
