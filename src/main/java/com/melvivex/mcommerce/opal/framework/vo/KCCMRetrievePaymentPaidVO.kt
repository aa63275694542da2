/*
 * Describes one completed payment as Gson reads it from JSON, with every value, including amount
 * and dates, kept as a nullable string.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a missing key stays null, and amount must be parsed from text
 * before any arithmetic or comparison.
 */
data class KCCMRetrievePaymentPaidVO(
    @SerializedName("transactionId")
    var transactionId: String? = null,
    @SerializedName("applicationId")
    var applicationId: String? = null,
    @SerializedName("paymentId")
    var paymentId: String? = null,
    @SerializedName("paymentTime")
    var paymentTime: String? = null,
    @SerializedName("paymentPostDate")
    var paymentPostDate: String? = null,
    @SerializedName("amount")
    var amount: String? = null,
    @SerializedName("confirmationNumber")
    var confirmationNumber: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("registrationId")
    var registrationId: String? = null,
    @SerializedName("paymentMedium")
    var paymentMedium: String? = null
)
