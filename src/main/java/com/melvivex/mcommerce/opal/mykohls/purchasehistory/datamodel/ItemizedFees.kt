/*
 * Gson model of one fee as a name and value pair, both nullable strings.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import com.google.gson.annotations.SerializedName

data class ItemizedFees(
    @SerializedName("name")
    var name : String?,

    @SerializedName("value")
    var value : String?
)
