/*
 * Reports a wallet item deletion's outcome: response with item ID, or failure.
 */
package com.melvivex.mcommerce.opal.wallet.manager

import com.melvivex.wallet.model.response.WalletResponse

interface IWalletItemDeleteListener {
    fun onSuccess(walletResponse: WalletResponse,walletItemID: String)
    fun onFailure()
}
