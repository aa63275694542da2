package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import com.google.gson.annotations.SerializedName

/**
 * @description- To pass data and request API.
 *  */

data class WebOrderRequest(
    @SerializedName("orderId")
    var orderId:String="",
    )
