/*
 * Estimated price callbacks: success gets a WalletResponseEstimatePrice, while failure gets only
 * an error string rather than an Error object.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.wallet.model.response.WalletResponseEstimatePrice;

public interface EstimatedPriceListener {
		public void onEstimatedPriceSuccess(WalletResponseEstimatePrice walletResponse);
		public void onEstimatedPriceFailure(String error);
}
