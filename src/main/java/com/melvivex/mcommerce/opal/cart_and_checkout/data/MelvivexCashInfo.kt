/*
 * Holds a nullable Double discount and a nullable Int sequence, both null until JSON or a caller
 * sets them.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class MelvivexCashInfo(
    @SerializedName("melvivexCashDiscount")
     var melvivexCashDiscount: Double? = null,
    @SerializedName("appliedSequence")
    var appliedSequence: Int? = null
)
