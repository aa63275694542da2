/*
 * A Gson-mapped pair of name and value strings, either of which stays null when its JSON key is
 * missing.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import com.google.gson.annotations.SerializedName

data class ItemizedKC (
    @SerializedName("name")
    var name : String?,

    @SerializedName("value")
    var value : String?
)
