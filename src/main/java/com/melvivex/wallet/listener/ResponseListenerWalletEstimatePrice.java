/*
 * Callback that receives an estimate-price request together with its WalletResponseEstimatePrice
 * result.
 */
package com.melvivex.wallet.listener;

import com.melvivex.wallet.model.request.WalletRequestEstimatePrice;
import com.melvivex.wallet.model.response.WalletResponseEstimatePrice;

public interface ResponseListenerWalletEstimatePrice {

    void onResponse(WalletRequestEstimatePrice estimatePriceRequest, WalletResponseEstimatePrice responseEstimatePrice);
}
