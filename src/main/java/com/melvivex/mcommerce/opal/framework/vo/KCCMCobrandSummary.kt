/*
 * Holds one co-branded card account summary as Gson reads it from JSON, with each property bound
 * to the key named in its @SerializedName. Amounts, dates and the card's last four digits are kept
 * as text, while lastPaymentAmount is a Double and mvcStatus a Boolean. KCCMCobrandSummaryVO
 * collects these objects in its accounts list.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Keys missing
 * from the JSON then leave their property null, or leave scheduledPaymentsList as an empty list.
 */
data class KCCMCobrandSummary (
    @SerializedName("kccmCobrandStatus")
    var kccmCobrandStatus:String? = null,
    @SerializedName("minPaymentDueAmount")
    var minPaymentDueAmount:String? = null,
    @SerializedName("minimumPaymentDueDate")
    var minimumPaymentDueDate:String? = null,
    @SerializedName("availableBalanceAmount")
    var availableBalanceAmount:String? = null,
    @SerializedName("lastStatementDate")
    var lastStatementDate:String? = null,
    @SerializedName("lastStatementBalanceAmount")
    var lastStatementBalanceAmount:String? = null,
    @SerializedName("currentBalanceAmount")
    var currentBalanceAmount:String? = null,
    @SerializedName("creditLimitAmount")
    var creditLimitAmount:String? = null,
    @SerializedName("paymentDeepLink")
    var paymentDeepLink:String? = null,
    @SerializedName("creditCardLastFour")
    var creditCardLastFour:String? = null,
    @SerializedName("lastPaymentDate")
    var lastPaymentDate:String? = null,
    @SerializedName("lastPaymentAmount")
    var lastPaymentAmount:Double? = null,
    @SerializedName("surrogateId")
    var surrogateId:String? = null,
    @SerializedName("mvcStatus")
    var mvcStatus:Boolean? = null,
    @SerializedName("scheduledPaymentsList")
    var scheduledPaymentsList:ArrayList<ScheduledPaymentsList> = arrayListOf(),
    @SerializedName("message")
    var message:String? = null
)
