/*
 * Carries one entry's card number, amount, original and remaining balances, expired and future
 * flags, and start and end dates, both raw and formatted, as Gson maps them from JSON.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * state is the only property without a default, so every direct construction must pass it; the
 * other strings default to null, the numbers to zero and the flags to false.
 */
data class KCItem(
    @SerializedName("amount") var amount: Double = 0.0,
    @SerializedName("cardNumber") var cardNumber: String? = null,
    @SerializedName("expDate") var expDate: String? = null,
    @SerializedName("expired") var expired: Boolean = false,
    @SerializedName("future") var future: Boolean = false,
    @SerializedName("id") var id: String? = null,
    @SerializedName("itemKey") var itemKey: String? = null,
    @SerializedName("originalBalance") var originalBalance: Double = 0.0,
    @SerializedName("remainingBalance") var remainingBalance: Double = 0.0,
    @SerializedName("startDate") var startDate: String? = null,
    @SerializedName("state") var state: String,
    @SerializedName("subTypeCode") var subTypeCode: String? = null,
    @SerializedName("formattedStartDate") var formattedStartDate: String? = null,
    @SerializedName("formattedEndDate") var formattedEndDate: String? = null
)
