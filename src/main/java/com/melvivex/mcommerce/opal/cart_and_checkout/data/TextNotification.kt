/*
 * Carries a phone number and whether a text notification should be sent; sending defaults on.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class TextNotification(
    @SerializedName("phoneNumber")
    var phoneNumber: String?=null,
    @SerializedName("sendTextNotification")
    var sendTextNotification: Boolean=true
)
