/*
 * Declares the checkout and order endpoints: loading checkout, placing and confirming an order,
 * saving wallet tokens, fetching a client token, cancelling an order, updating guest details and
 * changing the alternate pickup person. Every call except the client-token one is a suspend
 * function returning a Response. The client-token call returns a plain Call, which the caller must
 * execute or enqueue. Paths with a leading slash resolve from the host root, while the
 * cancel-order path has none and resolves under the base URL's path.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices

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
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.PayPalVenmoClientTokenResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.SavePayPalRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.SaveVenmoRequest

import retrofit2.Call
import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface CheckoutService {

    /**
     * This is a POST because it takes a GetCheckoutRequest body. It returns the same cart type as
     * the cart endpoints.
     */
    @POST("/cnc/v1/checkout/")
    suspend fun getCheckout(@Body getCheckoutRequest: GetCheckoutRequest): Response<CartJSONResponse>

    /**
     * Each entry of headerMap becomes a request header. Retrofit rejects a null key or value in
     * the map with IllegalArgumentException.
     */
    @POST("/cnc/v3/order/placeorder")
    suspend fun placeOrder(@Body placeOrderRequest: PlaceOrderRequest,
                           @HeaderMap headerMap: Map<String, String>): Response<PlaceOrderResponse>

    @POST("/cnc/v1/orderconfirm")
    suspend fun getOrderConfirmResponse(@Body orderConfirmRequest: OrderConfirmRequest): Response<OrderConfirmResponse>

    @POST("/cnc/v3/savePaypal")
    suspend fun savePayPalAuthenticationToken(@Body savePayPalRequest: SavePayPalRequest): Response<CartJSONDataWithErrorResponse>

    /**
     * Same endpoint as savePayPalAuthenticationToken, but with type=venmo fixed in the query
     * string and a different body type.
     */
    @POST("/cnc/v3/savePaypal?type=venmo")
    suspend fun saveVenmoAuthenticationToken(@Body saveVenmoRequest: SaveVenmoRequest): Response<CartJSONDataWithErrorResponse>

    /**
     * Not a suspend function. Calling it only builds a Call, and nothing is sent until the caller
     * runs execute() or enqueue(). A Call can be run only once.
     */
    @GET("/cnc/v3/paypalGetToken")
    fun getPayPalVenmoClientToken(): Call<PayPalVenmoClientTokenResponse>

    /**
     * This path has no leading slash, so it resolves under the base URL's path, unlike the other
     * paths in this interface.
     */
    @POST("cnc/upgrade/myaccount/cancel_order_submit.jsp")
    suspend fun cancelOrder(@Body cancelPurchaseRequest: CancelPurchaseRequest): Response<CancelPurchaseResponse>

    @POST("/checkout/v3/postSignupFormData")
    suspend fun updateGuestUserInfo(@Body guestUserInfoRequest: GuestUserInfoRequest): Response<UpdateUserGuestInfoResponse>

    /**
     * Updates the pickup person on an existing purchase and returns its own response type.
     * updateAlternatePickupPerson below posts elsewhere and returns the cart.
     */
    @POST("/cnc/myaccount/json/purchases/manage_order_alt_pickup_json.jsp")
    suspend fun updatePurchaseAlternatePickupPerson(@Body pickupDetailsRequest: PurchaseAlternatePickupPersonRequest): Response<PurchaseAlternatePickupPersonResponse>

    @POST("/cnc/updateV3shipment")
    suspend fun updateAlternatePickupPerson(@Body alternatePickupPersonRequest: AlternatePickupPersonRequest): Response<CartJSONResponse>
}
