/*
 * Maps one page of order history from JSON, holding the listed orders, the order counts and the
 * page number.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, a missing key leaves a null list, an empty total or a
 * zero count, and the total count stays text.
 */
@StabilityInferred(parameters = 0)
data class PurchaseHistoryResponse(

    @SerializedName("orderHistoryInfo") var orderHistoryInfo: List<OrderHistoryInfoResponse>? = null,
    @SerializedName("totalOrdersCount") var totalOrdersCount: String? = "",
    @SerializedName("ordersCountPerPage") var ordersCountPerPage: Int? = 0,
    @SerializedName("currentPageNumber") var currentPageNumber: Int? = 0

)
