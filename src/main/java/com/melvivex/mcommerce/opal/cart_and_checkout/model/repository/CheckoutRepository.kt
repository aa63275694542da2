/*
 * Wraps checkout endpoint calls so that each one runs through performNetworkApiCall, and the
 * resulting flow is collected into a result collector for that endpoint. The collector turns the
 * flow into the caller's onLoading, onSuccess and onError callbacks. Before sending, getCheckout,
 * getOrderConfirmResponse, placeOrder, updateAlternatePickupPerson and updateGuestUserInfo first
 * pass a session check through refreshCnCSession. cancelOrder and
 * updatePurchaseAlternatePickupPerson instead go through checkAndRefreshToken, which resumes the
 * request on this class's own IO scope. savePayPal and saveVenmo call the service directly with no
 * session or token step.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import android.text.TextUtils
import com.melvivex.mcommerce.opal.cart_and_checkout.common.utils.refreshCnCSession
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AlternatePickupPersonRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CancelPurchaseRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CancelPurchaseResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONDataWithErrorResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.GetCheckoutRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.GuestUserInfoRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.OrderConfirmRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.OrderConfirmResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PlaceOrderRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PlaceOrderResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PurchaseAlternatePickupPersonRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PurchaseAlternatePickupPersonResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.UpdateUserGuestInfoResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.SavePayPalRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.SaveVenmoRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CheckoutService
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener
import com.melvivex.mcommerce.opal.fraud.NuDataManager
import com.melvivex.mcommerce.opal.helper.error.Error
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall
import app.controller.ControllerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.log.LogFacade

/**
 * Implements ICheckoutRepository on top of a CheckoutService and the session repository that
 * refreshCnCSession needs. Results are reported only through callbacks; none of the methods return
 * a value.
 */
class CheckoutRepository(
    val checkoutService: CheckoutService,
    private val checkUserSessionRepository: CheckUserSessionRepository
) : ICheckoutRepository {

    /**
     * IO scope used only by checkAndRefreshToken to run the gated request after a token refresh.
     * SupervisorJob keeps one failed launch from cancelling other requests started on the same
     * scope.
     */
    val coroutineScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())

    override suspend fun getCheckout(
        getCheckoutRequest: GetCheckoutRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CartJSONResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // The service call sits inside onSuccess, so no request is sent unless the session check
        // succeeds. A session failure goes straight to the same onError the collector uses, so the
        // caller sees one error path for both cases.
        refreshCnCSession(checkUserSessionRepository, onError = onError, onSuccess = {
            performNetworkApiCall(
                networkApiCall = { checkoutService.getCheckout(getCheckoutRequest) }
            ).collect(GetCheckoutResultCollector(
                onLoading = onLoading, onError = onError, onSuccess = onSuccess
            )
            )
        })
    }

    override suspend fun cancelOrder(
        cancelPurchaseRequest: CancelPurchaseRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CancelPurchaseResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // The request runs inside a coroutine launched on coroutineScope, so this function can
        // return before the call starts. Cancelling the caller's coroutine does not cancel that
        // request.
        checkAndRefreshToken(onError) {
            performNetworkApiCall(
                networkApiCall = { checkoutService.cancelOrder(cancelPurchaseRequest) }
            ).collect(
                CancelOrderResultCollector(
                    onLoading = onLoading,
                    onError = onError,
                    onSuccess = onSuccess
                )
            )
        }
    }

    override suspend fun getOrderConfirmResponse(
        orderConfirmRequest: OrderConfirmRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (OrderConfirmResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // Same gating as getCheckout: the order confirmation is fetched only after the session
        // check passes.
        refreshCnCSession(checkUserSessionRepository, onError = onError, onSuccess = {
            performNetworkApiCall(
                networkApiCall = { checkoutService.getOrderConfirmResponse(orderConfirmRequest) }
            ).collect(OrderConfirmResultCollector(
                onLoading = onLoading, onError = onError, onSuccess = onSuccess
            ))
        })
    }


    /**
     * onError takes two arguments so that PlaceOrderCollector can pass an order response along
     * with an error. Session failures adapt the one-argument callback by passing null for the
     * response.
     */
    override suspend fun placeOrder(
        placeOrderRequest: PlaceOrderRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (PlaceOrderResponse) -> Unit,
        onError: (ErrorEntity, PlaceOrderResponse?) -> Unit
    ) {
        // The nuDataSessionId header is built inside onSuccess, so getOrCreateSessionId is only
        // read once the session check has passed. It is sent through headerMap together with the
        // request body.
        LogFacade.debug("NudataListener", "placeOrderRequest: $placeOrderRequest")
        // Session refresh failures are passed to onError with no order response.
        refreshCnCSession(checkUserSessionRepository, onError = {
            onError(it, null)
        }, onSuccess = {
        val requestHeader = linkedMapOf(
            "nuDataSessionId" to NuDataManager.getOrCreateSessionId()
        )

            performNetworkApiCall(
                networkApiCall = { checkoutService.placeOrder(placeOrderRequest, headerMap = requestHeader) }
            ).collect(
                PlaceOrderCollector(
                    onLoading = onLoading,
                    onError = onError,
                    onSuccess = onSuccess
                )
            )
        })
    }

    /**
     * No session refresh here, so the call goes out at once using whatever session is current.
     * Collected with CheckoutResultCollector, whereas saveVenmo uses CheckoutSimpleResultCollector
     * for the same response type.
     */
    override suspend fun savePayPal(
        savePayPalRequest: SavePayPalRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CartJSONDataWithErrorResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {

            // The flow is collected in the caller's coroutine, so this function suspends until the
            // collector has handled the result.
            performNetworkApiCall(
                networkApiCall = { checkoutService.savePayPalAuthenticationToken(savePayPalRequest) }
            ).collect(CheckoutResultCollector(
                onLoading = onLoading, onError = onError, onSuccess = onSuccess
            ))
        }

    /**
     * Like savePayPal, sent without any session or token step.
     */
    override suspend fun saveVenmo(
        saveVenmoRequest: SaveVenmoRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CartJSONDataWithErrorResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {

        performNetworkApiCall(
            networkApiCall = { checkoutService.saveVenmoAuthenticationToken(saveVenmoRequest) }
        ).collect(CheckoutSimpleResultCollector(
            onLoading = onLoading, onError = onError, onSuccess = onSuccess
        ))
    }

    override suspend fun updateAlternatePickupPerson(
        alternatePickupPersonRequest: AlternatePickupPersonRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CartJSONResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // Updates the pickup person on the cart after the session check.
        // updatePurchaseAlternatePickupPerson below does the same for an existing purchase, but
        // behind the token check instead.
        refreshCnCSession(checkUserSessionRepository, onError = onError, onSuccess = {
            performNetworkApiCall(
                networkApiCall = { checkoutService.updateAlternatePickupPerson(alternatePickupPersonRequest) }
            ).collect(
                AlternatePickupPersonCollector(
                    onLoading = onLoading,
                    onError = onError,
                    onSuccess = onSuccess
                )
            )
        })
    }

    override suspend fun updateGuestUserInfo(
        guestUserInfoRequest: GuestUserInfoRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (UpdateUserGuestInfoResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
    ) {
        // Guest user details are sent only after the session check passes. Errors from both the
        // session check and the request go to onError.
        refreshCnCSession(checkUserSessionRepository, onError = onError, onSuccess = {
            performNetworkApiCall(
                networkApiCall = { checkoutService.updateGuestUserInfo(guestUserInfoRequest) }
            ).collect(
                GuestUserInfoCollector(
                    onLoading = onLoading,
                    onError = onError,
                    onSuccess = onSuccess
                )
            )
        })
    }

    override suspend fun updatePurchaseAlternatePickupPerson(
        pickupDetailsRequest: PurchaseAlternatePickupPersonRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (PurchaseAlternatePickupPersonResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // Uses the token path, so the same asynchronous launch on coroutineScope applies as in
        // cancelOrder.
        checkAndRefreshToken(onError) {
            performNetworkApiCall(
                networkApiCall = { checkoutService.updatePurchaseAlternatePickupPerson(pickupDetailsRequest) }
            ).collect(
                PurchaseAlternatePickupPersonCollector(
                    onLoading = onLoading,
                    onError = onError,
                    onSuccess = onSuccess
                )
            )
        }
    }

    /**
     * Asks a fresh refresh-token controller to check the tokens and reacts through listener
     * callbacks. onSuccess is a suspend block, so it is started on coroutineScope because the
     * listener methods are not suspending. This function returns once the check is registered; it
     * does not wait for onSuccess to finish.
     */
    suspend fun checkAndRefreshToken(
        onError: (ErrorEntity) -> Unit,
        onSuccess: suspend () -> Unit
    ) {
        // A new controller is created on every call; no controller is kept between requests.
        val refreshTokenController = ControllerFactory.createRefreshTokenController()
        refreshTokenController.checkAndRefreshToken(object : IRefreshTokenListener {
            override fun onRefreshTokenSuccess() {
                // Both tokens are read back from the app's auth component after the refresh,
                // rather than taken from the listener.
                val accessToken = MelvivexPhoneApplication.getInstance().getAuthComponent().getAccessToken()
                val refreshToken = MelvivexPhoneApplication.getInstance().getAuthComponent().getRefreshToken()
                // The block only runs once both tokens are available
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken)) {
                    // If either token is null or empty, TextUtils.isEmpty is true for it. In that
                    // case neither onSuccess nor onError is called, and the request is not sent.
                    coroutineScope.launch {
                        onSuccess()
                    }
                }
            }

            // A null error produces no onError call. Otherwise only the error's message is carried
            // into the ErrorEntity.
            override fun onRefreshTokenFailure(error: Error?) {
                error?.let {
                    onError(ErrorEntity(msg = it.message))
                }
            }

            // A wallet error string becomes the ErrorEntity message as it is. A null string
            // produces no callback.
            override fun onWalletError(walletError: String?) {
                walletError?.let {
                    onError(ErrorEntity(msg = it))
                }
            }
        })
    }
}
