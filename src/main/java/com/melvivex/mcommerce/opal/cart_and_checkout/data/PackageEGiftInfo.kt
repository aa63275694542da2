/*
 * Gson-mapped recipient name and email of an e-gift; both default to empty strings.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class PackageEGiftInfo(
    @SerializedName("recipientName")
    var recipientName: String = "",
    @SerializedName("recipientEmail")
    var recipientEmail: String = ""
)
