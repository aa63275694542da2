/*
 * Holds card and payment details read from a JSON response by Gson. Each property is bound to the
 * key named in its SerializedName annotation, and the amount stays a string rather than a number.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the response leaves an empty string or
 * false. Only paymentType is declared nullable.
 */
@StabilityInferred(parameters = 0)
data class CreditCardDetailsResponse(
    @SerializedName("cardNumber")
    var cardNumber: String = "",
    @SerializedName("eliteStatus")
    var eliteStatus: Boolean = false,
    @SerializedName("expDate")
    var expDate: String = "",
    @SerializedName("mvc")
    var mvc: Boolean = false,
    @SerializedName("nameOnCard")
    var nameOnCard: String = "",
    @SerializedName("paymentAmount")
    var paymentAmount: String = "",
    @SerializedName("paymentCardType")
    var paymentCardType: String = "",
    @SerializedName("paymentMethod")
    var paymentMethod: String = "",
    @SerializedName("paymentType")
    var paymentType: String? = ""
) {
}
