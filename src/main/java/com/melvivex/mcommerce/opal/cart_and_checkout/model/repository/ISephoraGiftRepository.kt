/*
 * Declares a gift list fetch and an item add as suspend calls. Both success callbacks receive the
 * same response type, alongside loading and ErrorEntity callbacks.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.SephoraGiftRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SephoraGiftResponse
import com.melvivex.network.error.ErrorEntity

interface ISephoraGiftRepository{

    suspend fun getSephoraGifts(
        onLoading: (Boolean) -> Unit,
        onSuccess: (SephoraGiftResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun addItem(
        addRequest: SephoraGiftRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (SephoraGiftResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

}
