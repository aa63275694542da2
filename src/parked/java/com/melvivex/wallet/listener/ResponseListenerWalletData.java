/*
 * Callback that receives a wallet data request together with its WalletResponseData result.
 */
package com.melvivex.wallet.listener;

import com.melvivex.wallet.model.request.WalletRequestData;
import com.melvivex.wallet.model.response.WalletResponseData;

public interface ResponseListenerWalletData {
    void onResponse (WalletRequestData walletRequestData, WalletResponseData responseData);
}
