/*
 * Gson-mapped item result pairing a sku with its eligible flag and activeRule string.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import com.google.gson.annotations.SerializedName

data class NavarItemResponse(
    @SerializedName("activeRule")
    var activeRule: String,
    @SerializedName("eligible")
    var eligible: Boolean,
    @SerializedName("sku")
    var sku: String
)
