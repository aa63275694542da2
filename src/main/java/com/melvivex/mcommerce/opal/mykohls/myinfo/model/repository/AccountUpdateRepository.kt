/*
 * Sends an account update through AccountUpdateService and turns each render state that
 * performNetworkApiCall emits into calls on the caller's loading, success and error callbacks. On
 * failure, the error entity's message is rewritten from the raw body to the message parsed from it
 * before onError sees it.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository

import app.account.model.AccountUpdateRequest
import app.account.model.AccountUpdateResponse
import com.google.gson.Gson
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AccountUpdateService
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall

class AccountUpdateRepository(private val accountUpdateService: AccountUpdateService) : IAccountUpdateRepository {

    override suspend fun updateAccount(
        accountUpdateRequest: AccountUpdateRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (AccountUpdateResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // Any state other than loading, success or failure only switches loading off.
        performNetworkApiCall(networkApiCall = {
            accountUpdateService.updateAccount(accountUpdateRequest = accountUpdateRequest)
        }).collect { renderState ->
            when (renderState) {
                is RenderState.LoadingState -> onLoading(true)
                is RenderState.RenderSuccess -> {
                    // The output is cast to AccountUpdateResponse, and onSuccess runs before
                    // loading is switched off.
                    onSuccess(renderState.output as AccountUpdateResponse)
                    onLoading(false)
                }
                is RenderState.RenderFailure -> {
                    onLoading(false)
                    // Replace the raw error body with the message parsed from it, or null when it can't be parsed
                    renderState.errorEntity.message = try {

                        Gson().fromJson(renderState.errorEntity.message, AccountUpdatePasswordErrorEntity::class.java)?.message
                    } catch (e: Throwable) {
                        null
                    }

                    // onError receives the same entity whose message was just replaced.
                    onError(renderState.errorEntity)
                }
                else -> onLoading(false)

            }

        }
    }
}
