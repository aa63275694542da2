package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import com.google.gson.annotations.SerializedName

/**
 * @description- To hold response for web orders
 *  */

data class WebOrderResponse(
    @SerializedName(value = "navarItemResponses")
    var navarItemResponses: List<NavarItemResponse>,
    @SerializedName(value = "orderId")
    var orderId: String
)
