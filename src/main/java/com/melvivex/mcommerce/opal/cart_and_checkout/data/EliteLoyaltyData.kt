/*
 * Holds ten loyalty flags that Gson maps from JSON keys of the same names. Every parameter has a
 * default, so a missing key leaves its flag false.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class EliteLoyaltyData(
    @SerializedName("kccCardOnProfile")
    var kccCardOnProfile: Boolean = false,
    @SerializedName("kccPreferredPaymentTypeSet")
    var kccPreferredPaymentTypeSet: Boolean = false,
    @SerializedName("elite")
    var elite: Boolean = false,
    @SerializedName("hasKcc")
    var hasKcc: Boolean = false,
    @SerializedName("eliteCardOnProfile")
    var eliteCardOnProfile: Boolean = false,
    @SerializedName("rewardsPilot")
    var rewardsPilot: Boolean = false,
    @SerializedName("mvc")
    var mvc: Boolean = false,
    @SerializedName("elitepreferredPaymentTypeSet")
    var elitepreferredPaymentTypeSet: Boolean = false,
    @SerializedName("eliteFreeShipping")
    var eliteFreeShipping: Boolean = false,
    @SerializedName("multipleKCCAccounts")
    var multipleKCCAccounts: Boolean = false
)
