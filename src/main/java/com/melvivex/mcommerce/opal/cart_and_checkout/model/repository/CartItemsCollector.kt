/*
 * Turns a stream of RenderState values from cart requests into UI callbacks and updates to the
 * session and cached cart. As a FlowCollector it receives each state through emit, in the order
 * they are emitted, and sends each one on by its type. Loading and failure states go straight to
 * their callbacks. Session ids go to the app's auth component, and encrypted carts are saved
 * through the repository. A cart response is checked before it reaches onSuccess and the bag.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import android.text.TextUtils
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import app.ext.isCartDataFailed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class CartItemsCollector (
    private val onLoading:(Boolean) ->Unit,
    private val onError:(ErrorEntity)->Unit,
    private val repository: CartRepository,
    private val onSuccess: (CartJSONResponse) -> Unit
) : FlowCollector<RenderState> {
    override suspend fun emit(value: RenderState) {
        handleResult(value)
    }
    private suspend fun handleResult(state: RenderState) {
        when(state) {
            is RenderState.LoadingState -> {
                onLoading(state.loading)
            }
            is RenderState.RenderFailure -> {
                onError(state.errorEntity)
            }
            is RenderState.RenderSuccessSessionId -> {
                val mcomMelvivexPhoneApplication = MelvivexPhoneApplication.getInstance()
                // This is a guest with no stored session. The new id is saved, and the cart is
                // fetched again only if a cached cart exists.
                if (!mcomMelvivexPhoneApplication.authComponent.isSignedIn() && mcomMelvivexPhoneApplication.authComponent.getSessionId() == null) {
                    mcomMelvivexPhoneApplication.authComponent.saveSessionId(state.sessionId)
                    // If the read yields null or never calls back, the empty default stays, so no
                    // refetch happens.
                    var encryptedCart = ""
                    // The cached cart is read on the IO dispatcher; the check below waits for the read
                    withContext(Dispatchers.IO) {
                        Utils.getCachedCart({ cartDataReceived ->
                            encryptedCart = cartDataReceived ?: ""
                        }, { })
                    }
                    if (!TextUtils.isEmpty(encryptedCart)) {
                        repository.getCartItems({},{},{})
                    }
                } else if (!mcomMelvivexPhoneApplication.authComponent.isSignedIn()) {
                    val cachedSessionId = mcomMelvivexPhoneApplication.authComponent.getSessionId()
                    if (!cachedSessionId.equals(state.sessionId, ignoreCase = true)) {
                        mcomMelvivexPhoneApplication.authComponent.saveSessionId(state.sessionId)
                    }
                }
            }
            is RenderState.RenderSuccessEncryptedCart -> {
                repository.saveEncryptedCart(state.encryptedCachedCart)
            }
            is RenderState.RenderSuccess -> {
                // A null output, a null cartJsonData or a failed cart all go to the error path.
                // For example, null cartJsonData makes the check null == false, which is false.
                if(state.output!=null && ((state.output as CartJSONResponse?)?.cartJsonData)?.isCartDataFailed() == false) {
                    onSuccess(state.output as CartJSONResponse)
                    repository.updateBag((state.output as CartJSONResponse?)?.cartJsonData)
                } else {
                    // The status message is null when the output or cartJsonData is null.
                    onError(ErrorEntity(null, null, ((state.output as CartJSONResponse?)?.cartJsonData)?.statusMessage, 7))
                }
            }
            else -> {}
        }
    }

}
