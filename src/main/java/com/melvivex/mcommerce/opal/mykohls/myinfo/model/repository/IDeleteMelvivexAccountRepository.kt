/*
 * Declares the suspending account deletion implemented by DeleteMelvivexAccountRepository. Success
 * delivers an ApiError object, failure delivers an ErrorEntity, and the request is the last
 * parameter.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository

import app.network.error.ApiError
import app.network.error.DeleteMelvivexAccountRequest
import com.melvivex.network.error.ErrorEntity

/**
 * Deletes the user's account
 */
interface IDeleteMelvivexAccountRepository {
    suspend fun deleteMelvivexAccount(
        onLoading: (Boolean) -> Unit,
        onSuccess: (ApiError) -> Unit,
        onError: (ErrorEntity) -> Unit,
        deleteMelvivexAccountRequest: DeleteMelvivexAccountRequest
    )
}
