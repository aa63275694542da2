/*
 * Outcome callbacks for adding a discount to a wallet; both outcomes receive a WalletResponse.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.wallet.model.response.WalletResponse;

public interface AddToWalletListener {
		public void onDiscountAddSuccess(WalletResponse walletResponse);
		public void onDiscountAddFailure(WalletResponse walletResponse);
}
