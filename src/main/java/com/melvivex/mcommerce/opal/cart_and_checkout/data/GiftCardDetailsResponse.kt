/*
 * Gson-mapped gift card record with three non-null string fields, each defaulting to empty; the
 * amount used is kept as text, not as a number.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class GiftCardDetailsResponse(
    @SerializedName("giftCardNumber")
    var giftCardNumber:String ="",
    @SerializedName("giftCardAmountUsed")
    var giftCardAmountUsed:String = "",
    @SerializedName("paymentMethod")
    var paymentMethod:String =""
)
