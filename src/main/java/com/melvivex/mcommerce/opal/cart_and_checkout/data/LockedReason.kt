/*
 * Gson-mapped key and value strings, each left null when missing from JSON.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class LockedReason(
    @SerializedName("key")
    var key :String? = null,
    @SerializedName("value")
    var value:String? = null
)
