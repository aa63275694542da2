/*
 * Wraps a status string and a list of LineItem entries, either of which may be null after parsing.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import com.google.gson.annotations.SerializedName

data class Items(@SerializedName("status") var status : String?,
                 @SerializedName("itemList") var itemList : List<LineItem>? )
