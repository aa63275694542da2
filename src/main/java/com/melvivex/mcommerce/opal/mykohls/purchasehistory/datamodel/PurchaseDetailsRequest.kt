/*
 * Gson-mapped payload that carries only an orderId string.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import com.google.gson.annotations.SerializedName

data class PurchaseDetailsRequest(

    @SerializedName("orderId")
    var orderId: String = ""

)
