/*
 * Callback that receives a gift card lookup request together with the WalletResponseData produced
 * for it.
 */
package com.melvivex.wallet.listener;

import com.melvivex.wallet.model.request.WalletRequestGiftCardLookup;
import com.melvivex.wallet.model.response.WalletResponseData;

public interface ResponseListenerGiftCardLookup {
    void onResponse (WalletRequestGiftCardLookup walletRequestItemLookupData,
            WalletResponseData responseData);
}
