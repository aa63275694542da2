/*
 * Has the same name and value shape as ItemizedKC: two nullable strings bound by Gson.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import com.google.gson.annotations.SerializedName

data class ItemizedPromo (
        @SerializedName("name")
        var name : String?,

        @SerializedName("value")
        var value : String?
)
