/*
 * Request body carrying a single shipping method string under the JSON key shipMethod.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class ShipItFasterRequest(
    @SerializedName("shipMethod") var shipMethod:String
)
