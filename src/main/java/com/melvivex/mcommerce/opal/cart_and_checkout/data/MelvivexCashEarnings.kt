/*
 * Holds three Boolean flags, each false by default, and two nested earning blocks mapped from
 * same-named JSON keys.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class MelvivexCashEarnings(
    @SerializedName("earnPeriod")
    var earnPeriod: Boolean = false,
    @SerializedName("loyaltySystem")
    var loyaltySystem: Boolean = false,
    @SerializedName("hasKcc")
    var hasKcc: Boolean = false,
    @SerializedName("everyDayKc")
    var everyDayKc: EveryDayKc ? = EveryDayKc(),
    @SerializedName("eventKc")
    var eventKc: EventKc ? = EventKc()
)
