/*
 * Runs a caller's suspend callback once the cart-and-checkout session is confirmed usable. A
 * logged-in user goes through the refresh-token controller, and a guest optionally goes through a
 * user-session check in the given repository. Each path ends by launching onSuccess in a
 * file-level scope, calling onError, or handing off to the guest-expiry handler.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.utils

import android.text.TextUtils
import app.controller.ControllerFactory
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CheckUserSessionResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckUserSessionRepository
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener
import com.melvivex.mcommerce.opal.helper.error.Error
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Every call shares this scope. SupervisorJob keeps one failing onSuccess from cancelling the
 * scope for later launches, and Dispatchers.IO means onSuccess starts off the main thread.
 */
private val keepAliveScope = CoroutineScope(
    Dispatchers.IO + SupervisorJob()
)

suspend fun refreshCnCSession(
    repository: CheckUserSessionRepository,
    checkUserSession: Boolean = true,
    onError: (ErrorEntity) -> Unit,
    onSuccess: suspend () -> Unit
) {
    if(MelvivexPhoneApplication.getInstance().authComponent.isUserLoggedIn()) {
        val refreshTokenController =
            ControllerFactory.createRefreshTokenController()
        refreshTokenController.checkSessionId(object : IRefreshTokenListener {
            override fun onRefreshTokenSuccess() {
                val refToken = MelvivexPhoneApplication.getInstance().authComponent.getRefreshToken()
                val accessToken = MelvivexPhoneApplication.getInstance().authComponent.getAccessToken()
                // A successful refresh alone is not enough: onSuccess is launched only when both
                // stored tokens are non-empty, otherwise neither callback runs.
                if (!TextUtils.isEmpty(refToken) && !TextUtils.isEmpty(accessToken)) {
                   keepAliveScope.launch { onSuccess() }
                }
            }

            override fun onWalletError(errMessage: String?) {
            }

            override fun onRefreshTokenFailure(error: Error?) {
                // A null error reports nothing, so the caller gets no callback at all.
                if(error != null ){
                    onError(ErrorEntity(error.message))
                }
            }
        })
    } else {
        if(checkUserSession) {
            repository.getUserSession(
                {},
                { userSession: CheckUserSessionResponse? ->
                    if (userSession?.isGuestSessionExpired == true) {
                        Utils.handleGuestSessionExpired()
                    } else {
                        keepAliveScope.launch { onSuccess() }
                    }
                },
                { onError(it) }
            )
        } else {
            // With checkUserSession false, a guest skips the server check entirely.
            keepAliveScope.launch { onSuccess() }
        }
    }
}
