/*
 * Declares the suspending account update implemented by AccountUpdateRepository. The request comes
 * first, and results arrive through the loading, success and error callbacks rather than a return
 * value.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository

import app.account.model.AccountUpdateRequest
import app.account.model.AccountUpdateResponse
import com.melvivex.network.error.ErrorEntity

interface IAccountUpdateRepository {
    suspend fun updateAccount(accountUpdateRequest: AccountUpdateRequest,
                                          onLoading: (Boolean) -> Unit,
                                          onSuccess: (AccountUpdateResponse) -> Unit,
                                          onError: (ErrorEntity) -> Unit)
}
