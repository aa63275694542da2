/*
 * Declares one suspend session check that reports through callbacks: a loading flag, a
 * CheckUserSessionResponse on success or an ErrorEntity on failure.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CheckUserSessionResponse
import com.melvivex.network.error.ErrorEntity

interface ICheckUserSessionRepository{

    suspend fun getUserSession(
        onLoading: (Boolean) -> Unit,
        onSuccess: (CheckUserSessionResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )
}
