/*
 * Turns get-checkout RenderStates into callbacks. It also saves a session ID when one arrives and
 * none is held yet. A success counts only when its CartJSONResponse has cart data that passes
 * isCartDataFailed. Every other success outcome, null output included, is reported through
 * onError. Other state types are ignored.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import app.ext.isCartDataFailed
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class GetCheckoutResultCollector(
    private val onLoading: (isLoading: Boolean) -> Unit,
    private val onError: (error: ErrorEntity) -> Unit,
    private val onSuccess: (cartJsonData: CartJSONResponse) -> Unit
) : FlowCollector<RenderState> {
    override suspend fun emit(renderState: RenderState) {
        handleResult(renderState)
    }

    private suspend fun handleResult(renderState: RenderState) = when (renderState) {
        is RenderState.LoadingState -> {
            onLoading.invoke(renderState.loading)
        }
        is RenderState.RenderFailure -> {
            onError.invoke(renderState.errorEntity)
        }
        is RenderState.RenderSuccessSessionId -> {
            // The ID is stored only when no session is active and no ID has been saved, so an
            // existing session ID is never overwritten.
            if (!MelvivexPhoneApplication.instance.authComponent.isSessionActive
                && MelvivexPhoneApplication.instance.authComponent.savedSessionId == null
            ) {
                MelvivexPhoneApplication.instance.authComponent.saveSessionId(renderState.sessionId)
            }
            Unit
        }
        is RenderState.RenderSuccess -> {
            // A null cartJsonData makes the safe-call chain null, and null == false is false. So
            // output with cartJsonData = null takes the error branch, with a null message.
            if (renderState.output != null && (renderState.output as CartJSONResponse?)?.cartJsonData?.isCartDataFailed() == false) {
                onSuccess.invoke(
                    (renderState.output as CartJSONResponse)
                )
            } else {
                // A missing result or missing/failed cart data is reported as an error
                onError.invoke(
                    ErrorEntity(
                        null,
                        null,
                        (renderState.output as CartJSONResponse?)?.cartJsonData?.statusMessage,
                        7
                    )
                )
            }
        }
        else -> {
        }
    }
}
