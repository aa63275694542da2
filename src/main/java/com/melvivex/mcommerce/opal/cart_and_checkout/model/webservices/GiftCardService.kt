/*
 * Applies and unapplies gift cards. Each call sends a list of requests in the body and gets the
 * cart back as CartJSONResponse. addGiftCard and applyGiftCard post to the same path and differ
 * only in the element type of the list they send.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices

import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddGiftCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ApplyGiftCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.UnApplyGiftCardRequest

import java.util.ArrayList

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.POST

interface GiftCardService {

    @POST("cnc/applyGiftcard")
    suspend fun addGiftCard(@Body giftCardRequest: ArrayList<AddGiftCardRequest>): Response<CartJSONResponse>

    @POST("cnc/applyGiftcard")
    suspend fun applyGiftCard(@Body giftCardRequest: ArrayList<ApplyGiftCardRequest>): Response<CartJSONResponse>

    @POST("cnc/unApplyGiftcard")
    suspend fun unapplyGiftCard(@Body giftCardRequest: ArrayList<UnApplyGiftCardRequest>): Response<CartJSONResponse>
}
