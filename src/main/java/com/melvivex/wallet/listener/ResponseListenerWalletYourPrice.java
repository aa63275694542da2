/*
 * Callback that receives a your-price request together with its WalletResponseYourPriceVO result.
 */
package com.melvivex.wallet.listener;

import com.melvivex.wallet.model.request.WalletRequestYourPrice;
import com.melvivex.wallet.model.response.WalletResponseYourPriceVO;

public interface ResponseListenerWalletYourPrice {
    void onResponse(WalletRequestYourPrice yourPriceRequest, WalletResponseYourPriceVO responseYourPrice);
}
