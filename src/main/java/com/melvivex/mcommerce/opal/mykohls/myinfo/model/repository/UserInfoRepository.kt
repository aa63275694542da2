/*
 * Fetches profile attributes through UserInfoService and passes the outcome to the onSuccess or
 * onError callback rather than returning it. performNetworkApiCall turns the call into a stream of
 * RenderState values, and this method maps each state to a callback.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository

import app.account.model.UserInfoResponse
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.GuidedSignInNetworkUtils
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.UserInfoService
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall

class UserInfoRepository(private val userInfoService: UserInfoService) : IUserInfoRepository {

    override suspend fun getUserInfo(
        onSuccess: (UserInfoResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {

        // Because collect suspends until the flow completes, the caller's coroutine stays
        // suspended for the whole request.
        performNetworkApiCall(
            networkApiCall = { userInfoService.getUserInfo() }
        ).collect {
            if (it is RenderState.LoadingState) {
                // nothing to report while the request is in flight
            } else if (it is RenderState.RenderSuccess) {
                (it.output as? UserInfoResponse)?.run {
                    onSuccess(this)
                } ?: onError(
                    ErrorEntity(
                        null, null, "KAPP-1409-UserInfo Repository onError", 7
                    )
                )
            } else if (it is RenderState.RenderFailure) {
                // Failures pass through decodeNetworkError before they reach onError.
                onError(
                    GuidedSignInNetworkUtils.decodeNetworkError(
                        it.errorEntity, true
                    )
                )
            }
        }
    }
}
