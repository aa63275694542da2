/*
 * Describes one pending payment: its medium, amount and posting date.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.SerializedName

/**
 * Here amount is a nullable Double, unlike the string amount of paid entries.
 */
data class KCCMRetrievePaymentPendingVO(
    @SerializedName("paymentMedium")
    var paymentMedium: String? = null,
    @SerializedName("amount")
    var amount: Double? = null,
    @SerializedName("paymentPostDate")
    var paymentPostDate: String? = null
)
