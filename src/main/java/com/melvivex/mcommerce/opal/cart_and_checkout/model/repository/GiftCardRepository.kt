/*
 * Sends gift card add, apply and unapply requests for the cart through GiftCardService and reports
 * each outcome through callbacks the caller supplies. Each method passes
 * checkUserSessionRepository and its own onError to refreshCnCSession, and runs the network call
 * inside the block given to it. The call is wrapped by performNetworkApiCall, and its RenderState
 * flow is collected. Loading states go to onLoading, failures go to onError with their
 * ErrorEntity, and successes go to onSuccess once the payload has been checked. Any other
 * RenderState is ignored.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import app.ext.isCartDataFailed
import com.melvivex.mcommerce.opal.cart_and_checkout.common.utils.refreshCnCSession
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddGiftCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ApplyGiftCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.UnApplyGiftCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.GiftCardService
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall

class GiftCardRepository(
        private val giftCardService: GiftCardService,
        private val checkUserSessionRepository: CheckUserSessionRepository) : IGiftCardRepository {

    /**
     * Stricter than the other two methods: a non-null response still counts as an error when it
     * carries no cart data or its cart data reports failure.
     */
    override suspend fun addGiftCard(list: ArrayList<AddGiftCardRequest>, onLoading: (Boolean) -> Unit,
                                     onSuccess: (CartJSONResponse) -> Unit, onError: (ErrorEntity) -> Unit) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            // onLoading is called once for every LoadingState the flow emits, with that state's
            // loading flag.
            performNetworkApiCall(networkApiCall = {
                giftCardService.addGiftCard(list)
            }).collect { result ->
                when (result) {
                    is RenderState.LoadingState -> onLoading.invoke(result.loading)
                    is RenderState.RenderSuccess -> {
                        // A response whose cartJsonData is null produces ErrorEntity(null, null,
                        // null, 7). A cart that reports failure produces its statusMessage with
                        // code 7.
                        val data = result.output as CartJSONResponse?
                        if (data != null && data.cartJsonData != null && !data.cartJsonData!!.isCartDataFailed())
                            onSuccess.invoke(data)
                        else
                            onError.invoke(ErrorEntity(null, null, data?.cartJsonData?.statusMessage, 7))
                    }
                    is RenderState.RenderFailure -> onError.invoke(result.errorEntity)
                    else -> {}
                }
            }
        }
    }

    override suspend fun applyGiftCard(list: ArrayList<ApplyGiftCardRequest>, onLoading: (Boolean) -> Unit,
                                       onSuccess: (CartJSONResponse) -> Unit, onError: (ErrorEntity) -> Unit) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            performNetworkApiCall(networkApiCall = {
                giftCardService.applyGiftCard(list)
            }).collect { result ->
                when (result) {
                    is RenderState.LoadingState -> onLoading.invoke(result.loading)
                    is RenderState.RenderSuccess -> {
                        // Only a null payload is an error here, reported with code -1 and no
                        // message. The cart-level status is not inspected.
                        val data = result.output as CartJSONResponse?
                        data?.let { onSuccess.invoke(it) } ?: run { onError.invoke(ErrorEntity(null, null, null, -1)) }
                    }
                    is RenderState.RenderFailure -> onError.invoke(result.errorEntity)
                    else -> {}
                }
            }
        }
    }

    override suspend fun unapplyGiftCard(list: ArrayList<UnApplyGiftCardRequest>,
                                         onLoading: (Boolean) -> Unit,
                                         onSuccess: (CartJSONResponse) -> Unit,
                                         onError: (ErrorEntity) -> Unit) {

        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            performNetworkApiCall(networkApiCall = {
                giftCardService.unapplyGiftCard(list)
            }).collect { result ->
                when (result) {
                    is RenderState.LoadingState -> onLoading.invoke(result.loading)
                    is RenderState.RenderFailure -> onError.invoke(result.errorEntity)
                    is RenderState.RenderSuccess -> {
                        // Handled the same way as in applyGiftCard: a null payload becomes
                        // ErrorEntity(null, null, null, -1), and any other payload is passed to
                        // onSuccess unchanged.
                        val data = result.output as CartJSONResponse?
                        data?.let { onSuccess.invoke(it) } ?: onError.invoke(ErrorEntity(null, null, null, -1))
                    }
                    else -> {}
                }
            }
        }

    }
}
