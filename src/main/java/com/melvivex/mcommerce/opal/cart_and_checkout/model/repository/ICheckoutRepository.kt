/*
 * Declares the checkout steps as suspend calls that report through onLoading, onSuccess and
 * onError callbacks and return nothing. These steps load the checkout, save payment methods, set
 * pickup people and guest info, and place, cancel and confirm orders. The checkout load and the
 * alternate pickup update return the whole cart as CartJSONResponse. The two payment saves share
 * CartJSONDataWithErrorResponse, and each order step has its own response type.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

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
import com.melvivex.network.error.ErrorEntity

interface ICheckoutRepository {

    /**
     * A GetCheckoutRequest goes in, and the result is the same CartJSONResponse type that the cart
     * repository uses.
     */
    suspend fun getCheckout(
        getCheckoutRequest: GetCheckoutRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CartJSONResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * Only here does onError take a second argument, a nullable PlaceOrderResponse. A failure can
     * therefore carry an order response beside the ErrorEntity, and handlers must accept null for
     * it.
     */
    suspend fun placeOrder(
        placeOrderRequest: PlaceOrderRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (PlaceOrderResponse) -> Unit,
        onError: (ErrorEntity, placeOrderResponse: PlaceOrderResponse?) -> Unit
    )

    /**
     * savePayPal and saveVenmo share one success type, CartJSONDataWithErrorResponse, and differ
     * only in their request type.
     */
    suspend fun savePayPal(
        savePayPalRequest: SavePayPalRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CartJSONDataWithErrorResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun saveVenmo(
        saveVenmoRequest: SaveVenmoRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CartJSONDataWithErrorResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun cancelOrder(
        cancelPurchaseRequest: CancelPurchaseRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CancelPurchaseResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * There are two alternate-pickup updates. This one takes an AlternatePickupPersonRequest and
     * returns the cart. updatePurchaseAlternatePickupPerson takes its own request and returns
     * PurchaseAlternatePickupPersonResponse.
     */
    suspend fun updateAlternatePickupPerson(
        alternatePickupPersonRequest: AlternatePickupPersonRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CartJSONResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * The success type is UpdateUserGuestInfoResponse, whose word order differs from the method
     * and request names.
     */
    suspend fun updateGuestUserInfo(
        guestUserInfoRequest: GuestUserInfoRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (UpdateUserGuestInfoResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun updatePurchaseAlternatePickupPerson(
        pickupDetailsRequest: PurchaseAlternatePickupPersonRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (PurchaseAlternatePickupPersonResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * OrderConfirmRequest goes in and OrderConfirmResponse comes out; the response of placeOrder
     * is a separate type.
     */
    suspend fun getOrderConfirmResponse(
        orderConfirmRequest: OrderConfirmRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (OrderConfirmResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )
}
