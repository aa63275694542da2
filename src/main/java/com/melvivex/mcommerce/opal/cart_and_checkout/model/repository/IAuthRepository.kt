/*
 * Declares one suspend sign-in call that reports a PayloadWrapper or an ErrorEntity through
 * callbacks.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.PayloadWrapper
import com.melvivex.network.error.ErrorEntity

interface IAuthRepository {

    /**
     * Three nullable string maps come separately, headerParams, param and params, so argument
     * order matters.
     */
    suspend fun signIn(
        headerParams: Map<String, String>?,
        param: Map<String, String>?,
        params: Map<String, String>?,
        onLoading: (Boolean) -> Unit,
        onSuccess: (PayloadWrapper) -> Unit,
        onError: (ErrorEntity) -> Unit
    )
}
