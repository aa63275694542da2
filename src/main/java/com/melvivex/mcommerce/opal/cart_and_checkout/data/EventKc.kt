/*
 * Holds one JSON payload of event figures, which Gson fills by the serialized key names, keeping
 * amounts as floats and dates as unparsed strings.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable var that defaults to null, so a key missing from the JSON leaves its
 * field null, and callers must check for that before using it.
 */
data class EventKc(
    @SerializedName("eventMelvivexCashEarn")
    var eventMelvivexCashEarn: Float?=null,
    @SerializedName("spendAwayEvent")
    var spendAwayEvent: Float?=null,
    @SerializedName("eventEarnTrackerBalance")
    var eventEarnTrackerBalance: Float?=null,
    @SerializedName("eventEarnPeriodEndDate")
    var eventEarnPeriodEndDate: String?=null,
    @SerializedName("spendThresholdforEventKc")
    var spendThresholdforEventKc: Float?=null,
    @SerializedName("earnThresholdforEventKc")
    var earnThresholdforEventKc: Float?=null,
    @SerializedName("redemptionStartDate")
    var redemptionStartDate: String?=null,
    @SerializedName("redemptionEndDate")
    var redemptionEndDate: String?=null
)
