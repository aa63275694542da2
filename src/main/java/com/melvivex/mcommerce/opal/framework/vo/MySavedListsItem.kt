/*
 * Describes one saved list by its id and type, both nullable strings mapped from JSON.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.SerializedName

data class MySavedListsItem(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("type")
        var type: String? = null
)
