/*
 * Holds the details of a linked card as parsed by Gson. Each property is filled from the JSON key
 * named in its SerializedName annotation, and a key missing from the payload leaves its property
 * at the null default. Amounts and dates stay as strings for callers to parse, while achStatus and
 * paymentAllowed are the only booleans.
 */
package com.melvivex.wallet.model.response.kccm

import com.google.gson.annotations.SerializedName
import com.melvivex.wallet.model.response.WalletResponse

/**
 * Extending WalletResponse lets this type be used wherever a WalletResponse is expected. Every
 * property is a nullable var, so callers must check for null first.
 */
data class KccmLinkCardResponse(

    @SerializedName("cardID")
    var cardID: String? = null,

    @SerializedName("cardNum")
    var cardNum: String? = null,

    @SerializedName("creditLimitAmount")
    var creditLimitAmount: String? = null,

    @SerializedName("availableBalanceAmount")
    var availableBalanceAmount: String? = null,

    @SerializedName("lastStatementBalanceAmount")
    var lastStatementBalanceAmount: String? = null,

    @SerializedName("currentBalanceAmount")
    var currentBalanceAmount: String? = null,

    @SerializedName("lastPaymentAmount")
    var lastPaymentAmount: String? = null,

    @SerializedName("lastPaymentDate")
    var lastPaymentDate: String? = null,

    @SerializedName("lastStatementDate")
    var lastStatementDate: String? = null,

    @SerializedName("minPaymentDueAmount")
    var minPaymentDueAmount: String? = null,

    @SerializedName("paymentDueDate")
    var paymentDueDate: String? = null,

    @SerializedName("externalStatus")
    var externalStatus: String? = null,

    @SerializedName("achStatus")
    var achStatus: Boolean? = null,

    @SerializedName("paymentAllowed")
    var paymentAllowed: Boolean? = null,

    @SerializedName("bankruptcyStatusCode")
    var bankruptcyStatusCode: String? = null,

): WalletResponse()
