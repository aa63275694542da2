/*
 * Declares adding, applying and unapplying gift cards as suspend calls that each take an ArrayList
 * of requests and report the whole cart as CartJSONResponse on success.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddGiftCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ApplyGiftCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.UnApplyGiftCardRequest
import com.melvivex.network.error.ErrorEntity

interface IGiftCardRepository {

    /**
     * Each of the three calls takes a list of its own request type, so several entries go in one
     * call; how an empty list is handled rests with the implementation.
     */
    suspend fun addGiftCard(
        giftCardRequest: ArrayList<AddGiftCardRequest>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CartJSONResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun applyGiftCard(
            giftCardRequest: ArrayList<ApplyGiftCardRequest>,
            onLoading: (Boolean) -> Unit,
            onSuccess: (CartJSONResponse) -> Unit,
            onError: (ErrorEntity) -> Unit
    )

    suspend fun unapplyGiftCard(
            giftCardRequest: ArrayList<UnApplyGiftCardRequest>,
            onLoading: (Boolean) -> Unit,
            onSuccess: (CartJSONResponse) -> Unit,
            onError: (ErrorEntity) -> Unit
    )
}
