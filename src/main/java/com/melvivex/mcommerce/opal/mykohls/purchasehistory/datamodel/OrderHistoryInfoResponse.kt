/*
 * Gson-mapped summary of one order: id, submitted date, total, status and a cancel flag.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-arg constructor; orderId alone is
 * non-null.
 */
data class OrderHistoryInfoResponse(

    @SerializedName("orderId")
    var orderId: String = "",

    @SerializedName("submittedDate")
    var submittedDate: String? = "",

    @SerializedName("orderTotal")
    var orderTotal: String? = "",

    @SerializedName("status")
    var status: String? = "",

    @SerializedName("isCancelable")
    var isCancelable: Boolean = false

)
