package com.melvivex.mcommerce.opal.wallet.manager

import com.melvivex.wallet.model.request.WalletRequest
import com.melvivex.wallet.model.response.WalletResponse

/**
 * Receives the request and the wallet response (either may be null) once a wallet call ends.
 */
fun interface IWalletResponseListener {
    fun onResponse(request: WalletRequest?, response: WalletResponse?)
}
