package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can build this through the no-arg constructor and missing
 * keys keep these values; an explicit JSON null still overwrites rewards or melvivexCashEarnings,
 * hence their nullable types.
 */
data class PurchaseEarnings (
        @field:SerializedName("rewards")
        var rewards: Rewards? = Rewards(),
        @field:SerializedName("loyaltyPilotUser")
        var loyaltyPilotUser: Boolean = false,
        @field:SerializedName("elite")
        var elite: Boolean = false,
        @field:SerializedName("elitePreferredPaymentTypeSet")
        var elitePreferredPaymentTypeSet: Boolean = false,
        @field:SerializedName("eliteCardOnProfile")
        var eliteCardOnProfile: Boolean = false,
        @field:SerializedName("kccPreferredPaymentTypeSet")
         var kccPreferredPaymentTypeSet: Boolean = false,
        @field:SerializedName("kccCardOnProfile")
        var kccCardOnProfile: Boolean = false,
        @field:SerializedName("melvivexCash")
       var melvivexCash: MelvivexCash? = null,
        @field:SerializedName("melvivexCashEarnings")
       var melvivexCashEarnings: MelvivexCashEarnings? = MelvivexCashEarnings(),
        @field:SerializedName("eliteFreeShippingEvent")
       var eliteFreeShippingEvent: Boolean = false,
        @field:SerializedName("eligibleForBIRewards")
       var eligibleForBIRewards: Boolean = false
)
