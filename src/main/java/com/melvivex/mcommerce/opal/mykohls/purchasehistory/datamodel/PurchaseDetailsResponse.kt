/*
 * Holds one order's details as Gson reads them from JSON, where each SerializedName key maps a
 * JSON field onto the property of the same name.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so no no-arg constructor exists, and every property is nullable, so
 * any key missing from the JSON leaves its property null.
 */
@StabilityInferred(parameters = 0)
data class PurchaseDetailsResponse(

    @SerializedName("orderId") var orderId: String?,
    @SerializedName("orderState") var orderState: String?,
    @SerializedName("paymentType") var paymentType: String?,
    @SerializedName("submittedDate") var submittedDate: String?,
    @SerializedName("profileId") var profileId: String?,
    @SerializedName("isOrderCancelable") var isOrderCancelable: Boolean?,
    @SerializedName("version") var version: Int?,
    @SerializedName("paymentDetails") var paymentDetails: PaymentDetails?,
    @SerializedName("shippingDetails") var shippingDetails: List<ShipmentDetail>?,
    @SerializedName("summary") var summary: Summary?

)
