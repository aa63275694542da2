/*
 * Holds a set of eleven optional decimal figures that Gson reads from JSON, matching each property
 * to the key named in its SerializedName annotation.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor; a key
 * missing from the JSON leaves its property null rather than 0, and callers must null-check before
 * doing arithmetic.
 */
data class EveryDayKc (
    @SerializedName("everydayKccPercentage") var everydayKccPercentage: Float? = null,
    @SerializedName("everydayNonKccPercentage") var everydayNonKccPercentage: Float? = null,
    @SerializedName("spendAwayEverydayNonKcc") var spendAwayEverydayNonKcc: Float? = null,
    @SerializedName("updatedEarnTrackerBal") var updatedEarnTrackerBal: Float? = null,
    @SerializedName("spendAwayEverydayKcc") var spendAwayEverydayKcc: Float? = null,
    @SerializedName("everydayKCDelta") var everydayKCDelta: Float? = null,
    @SerializedName("earnTrackerThreshold") var earnTrackerThreshold: Float? = null,
    @SerializedName("everydayEarnKcc")var everydayEarnKcc: Float? = null,
    @SerializedName("everydayEarnNonKcc")var everydayEarnNonKcc: Float? = null,
    @SerializedName("everydayKccUpsellAmount")var everydayKccUpsellAmount: Float? = null,
    @SerializedName("everydayNonKccUpsellAmount")var everydayNonKccUpsellAmount: Float? = null
)
