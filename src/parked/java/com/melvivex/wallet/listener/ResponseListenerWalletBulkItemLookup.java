/*
 * Callback that receives a bulk item lookup request together with its WalletResponseData result.
 */
package com.melvivex.wallet.listener;

import com.melvivex.wallet.model.request.WalletRequestBulkItemLookup;
import com.melvivex.wallet.model.response.WalletResponseData;

public interface ResponseListenerWalletBulkItemLookup {
    void onResponse(WalletRequestBulkItemLookup walletRequestItemLookupData, WalletResponseData responseData);
}
