/*
 * Describes a status along with its line items and group tracking details, parsed by Gson from the
 * annotated keys.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Missing keys leave an empty lineItems list and an empty status.
 */
data class ItemStatus (
    @SerializedName("groupTrackingEnabled")
    var groupTrackingEnabled: Boolean = false,
    
    @SerializedName("groupTrackingNumber")
    var groupTrackingNumber: String? = "",
    
    @SerializedName("lineItems")
    var lineItems: List<LineItem> = ArrayList(),
    
    @SerializedName("orderHasVGCItem")
    var orderHasVGCItem: Boolean = false,
    
    @SerializedName("status")
    var status: String = "",
)
