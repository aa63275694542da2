/*
 * Receives a JSON reply carrying a list of SFLItem entries with their count, a status, a message,
 * errors and loyalty data.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys absent from the JSON keep these values;
 * isGuestSessionExpired alone defaults to null, so an absent flag differs from false.
 */
@Keep
data class SFLResponse(
    @SerializedName("eliteLoyaltyData") var eliteLoyaltyData: EliteLoyaltyData? = EliteLoyaltyData(),
    @SerializedName("listItemCount") var listItemCount: Int = 0,
    @SerializedName("listItems") var listItems: MutableList<SFLItem>? = mutableListOf(),
    @SerializedName("status") var status: String? = "",
    @SerializedName("statusMessage") var statusMessage: String? = "",
    @SerializedName("errors") var errors: MutableList<ErrorJson>? = mutableListOf(),
    @SerializedName("isGuestSessionExpired") var isGuestSessionExpired: Boolean? = null // for handling guest session expired scenario
)
