/*
 * Pairs a phone number with its type label for Gson, both nullable.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class Phone(
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("phoneNumberType")
    var phoneNumberType: String? = null
) {
}
