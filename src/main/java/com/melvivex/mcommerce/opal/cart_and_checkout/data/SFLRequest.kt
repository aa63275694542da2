/*
 * Request body that Gson serializes as a listItems array of SFLRequestItem entries.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class SFLRequest(
    @SerializedName("listItems")
    var listItems: List<SFLRequestItem>
)
