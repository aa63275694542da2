/*
 * Declares the cart endpoints: reading the cart, changing quantities, deleting and adding items,
 * the saved-for-later list, shipping speed, gift options, card savings and the pickup toggle. Most
 * calls that change the cart return CartJSONResponse, the same type getCartItems reads. The
 * exceptions are addItem, which returns CartJsonData, and addItemToSFL, which returns SFLResponse.
 * Every path starts with a slash, so it resolves from the host root and ignores any path in the
 * base URL.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices

import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddItemRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJsonData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.DeleteOutOfStockRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SFLRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SFLResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SendAsGiftRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ShipItFasterRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.cardsavings.CardSavingsResponse

import pickup.PickupPerkRequest

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CartItemService {

    @GET("/cnc/v1/cart/")
    suspend fun getCartItems(): Response<CartJSONResponse>

    @POST("/checkout/v3/cartItemUpdateQuantity")
    suspend fun updateItem(@Body cartRequest: CartRequest): Response<CartJSONResponse>

    /**
     * pageName is sent as a query parameter, while the item to delete goes in the CartRequest
     * body.
     */
    @POST("/checkout/v3/cartItemDelete")
    suspend fun deleteItem(@Body cartRequest: CartRequest,
                           @Query("pageName") pageName: String): Response<CartJSONResponse>

    @POST("/cnc/checkout/cartItems/addItemToCart")
    suspend fun addItem(@Body cartRequest: AddItemRequest): Response<CartJsonData>

    @POST("/cnc/v1/lists/s4l")
    suspend fun addItemToSFL(@Body sflRequest: SFLRequest): Response<SFLResponse>

    /**
     * Shares its path with addItemToSFL. This GET form takes its whole input as one requestData
     * query string, which Retrofit URL-encodes.
     */
    @GET("/cnc/v1/lists/s4l")
    suspend fun getSFLItems(@Query("requestData") requestData: String): Response<SFLResponse>

    @POST("/cnc/v3/shipitFaster")
    suspend fun shipItFaster(@Body shipItFasterRequest: ShipItFasterRequest): Response<CartJSONResponse>

    /**
     * Removes out-of-stock lines with one request and returns the full cart.
     */
    @POST("/checkout/v3/outOfStockDelete")
    suspend fun deleteOutOfStock(@Body deleteOutOfStockRequest: DeleteOutOfStockRequest): Response<CartJSONResponse>

    @POST("/cnc/updateGiftOptions")
    suspend fun sendAsGift(@Body sendAsGiftRequest: SendAsGiftRequest): Response<CartJSONResponse>

    @GET("/cnc/v1/kohlscardsaving")
    suspend fun getCardSavings(): Response<CardSavingsResponse>

    @POST("/cnc/switchToTogglePickup/")
    suspend fun switchPickupPerkToggle(@Body pickupPerkRequest: PickupPerkRequest): Response<CartJSONResponse>

    /**
     * Sends itemId as a query parameter on a GET, so there is no body. It returns the cart type,
     * not SFLResponse.
     */
    @GET("/cnc/v1/lists/s4l/item")
    suspend fun deleteItemFromSFL(@Query("itemId") itemId : String): Response<CartJSONResponse>
}
