/*
 * Lets a caller receive the outcome of a wallet update: the updated wallet data on success, or
 * nothing on failure.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.iface

import com.melvivex.wallet.model.response.WalletResponseUpdate

interface IWalletCallBackListener {
    fun updateWalletSuccessResponse(walletResponseUpdate: WalletResponseUpdate)
    fun updateWalletFailureResponse()
}
