package com.melvivex.mcommerce.opal.common.util

/**
 * Neither callback passes the key or a cause of failure.
 */
interface SecretApiKeyCompletionObserver {

    /*
    *  Called on observers when the secret api key has been obtained successfully.
    * */
    fun onSecretApiKeyComplete()

    /*
    *  Called on observers when obtaining the secret api key fails
    * */
    fun onSecretApiKeyFailure()
}
