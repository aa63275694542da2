/*
 * Holds a scheduled payment's result as parsed from JSON. The amount, confirmation number and
 * settlement date are nullable strings, and errors sit in a string map that starts empty.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.SerializedName

data class KCCMSchedulePaymentV0(
        @SerializedName("paymentAmount") var paymentAmount: String? = null,
        @SerializedName("confirmationNumber") var confirmationNumber: String? = null,
        @SerializedName("paymentSettlementDate") var paymentSettlementDate: String? = null,
        @SerializedName("error") var error: HashMap<String, String> = HashMap()
) : IValueObject
