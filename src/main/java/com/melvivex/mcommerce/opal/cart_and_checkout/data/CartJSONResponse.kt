/*
 * Wraps only cart data under the cartJsonData key, which defaults to an empty CartJsonData.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class CartJSONResponse(
        @SerializedName("cartJsonData")
    var cartJsonData: CartJsonData? = CartJsonData()
)
