/*
 * Wraps a list of item statuses with a flag read from the itemStatusHasVGCItem JSON key.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class ItemsDetails(
    @SerializedName("itemStatus") var itemStatus: List<ItemStatus> = arrayListOf(),
    @SerializedName("itemStatusHasVGCItem") var itemStatusHasVGCItem: Boolean = false
)
