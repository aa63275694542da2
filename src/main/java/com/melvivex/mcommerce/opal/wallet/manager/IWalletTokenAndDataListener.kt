package com.melvivex.mcommerce.opal.wallet.manager

/**
 * Outcome of a wallet data/token operation: success carries the response, failure an error
 * object or null.
 */
interface IWalletTokenAndDataListener {
    fun onSuccess(response: Any?)
    fun onFailure(error: Any?)
}
