/*
 * Holds four eligibility flags that Gson reads from JSON keys of the same names. Each flag stays
 * false when its key is absent.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class Eligibility(
    @SerializedName("bopusEligible")
    var bopusEligible: Boolean = false,
    @SerializedName("bossEligible")
    var bossEligible: Boolean = false,
    @SerializedName("shipItFaster")
    var shipItFaster: Boolean = false,
    @SerializedName("mapEligible")
    var mapEligible: Boolean = false
)
