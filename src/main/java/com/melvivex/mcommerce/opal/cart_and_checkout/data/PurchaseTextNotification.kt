/*
 * Carries a phone number and a flag for whether to send a text notification, both bound to JSON
 * keys by Gson.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class PurchaseTextNotification(
    @SerializedName("phoneNumber")
    var phoneNumber: String?,
    @SerializedName("sendTextNotification")
    var sendTextNotification: Boolean?
)
