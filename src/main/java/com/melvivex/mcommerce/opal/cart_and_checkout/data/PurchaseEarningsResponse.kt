/*
 * Holds the purchase-earnings payload that Gson reads from JSON, with each property bound by
 * @SerializedName to a key of the same name. The class only carries data, with no logic of its
 * own: mutable earn-tracker balances and threshold, cash and rewards amounts, loyalty and rkc
 * flags, redemption dates and a nested rkcDetails object.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON keep 0.0, an empty string, false or null.
 */
data class PurchaseEarningsResponse(
        @SerializedName("earnTrackerThreshold")
        var earnTrackerThreshold: Double? = 0.0,
        @SerializedName("everydayEarn")
        var everydayEarn: Double? = 0.0,
        @SerializedName("existingEarnTrackerBal")
        var existingEarnTrackerBal: Double? = 0.0,
        @SerializedName("hasKcc")
        var hasKcc: Boolean = false,
        @SerializedName("melvivexCashEarned")
        var melvivexCashEarned: String? = "",
        @SerializedName("melvivexCashNumber")
        var melvivexCashNumber: String? = "",
        @SerializedName("melvivexRewardsEarned")
        var melvivexRewardsEarned: String = "",
        @SerializedName("loyaltyPilotUser")
        var loyaltyPilotUser: Boolean = false,
        @SerializedName("loyaltySystem")
        var loyaltySystem: Boolean = false,
        @SerializedName("orderLoyIdMatchesProfLoyId")
        var orderLoyIdMatchesProfLoyId: Boolean = false,
        @SerializedName("redemptionEndDate")
        var redemptionEndDate: String? = "",
        @SerializedName("redemptionStartDate")
        var redemptionStartDate: String? = "",
        @SerializedName("rkcDetails")
        var rkcDetails: RkcDetailsResponse? = null,
        @SerializedName("rkcEnabled")
        var rkcEnabled: Boolean = false,
        @SerializedName("spendAwayEveryday")
        var spendAwayEveryday: Double? = 0.0,
        @SerializedName("updatedEarnTrackerBal")
        var updatedEarnTrackerBal: Double? = 0.0
)
