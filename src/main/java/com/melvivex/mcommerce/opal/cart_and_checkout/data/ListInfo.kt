/*
 * Holds a list's id, name and type as nullable strings read from same-named JSON keys, each
 * defaulting to empty.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class ListInfo(
    @SerializedName("listId")
    var listId: String ?="",
    @SerializedName("listName")
    var listName: String ?="",
    @SerializedName("listType")
    var listType: String ?=""
)
