/*
 * Describes one scheduled payment: amount, status and date, each filled by Gson from the JSON key
 * of the same name and left null when that key is absent.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.SerializedName

data class ScheduledPaymentsList(
    @SerializedName("paymentAmount")
    var paymentAmount: Double?=null,

    @SerializedName("paymentStatus")
    var paymentStatus: String?=null,

    @SerializedName("paymentScheduledDate")
    var paymentScheduledDate: String?=null
)
