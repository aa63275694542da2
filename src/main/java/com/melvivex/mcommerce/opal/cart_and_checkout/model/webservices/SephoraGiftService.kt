/*
 * Lists gift items and adds one to the cart through the V3 add-item path, separate from
 * CartItemService.addItem. Both calls return the same gift response type.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices

import com.melvivex.mcommerce.opal.cart_and_checkout.data.SephoraGiftRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SephoraGiftResponse

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SephoraGiftService {

    @GET("/cnc/checkout/sephoraGiftList")
    suspend fun getSephoraGifts(): Response<SephoraGiftResponse>

    @POST("/cnc/checkout/cartItems/addItemToCartV3")
    suspend fun addItem(@Body cartRequest: SephoraGiftRequest): Response<SephoraGiftResponse>
}
