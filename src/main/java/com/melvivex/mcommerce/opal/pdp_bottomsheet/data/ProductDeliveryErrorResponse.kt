/*
 * An error body where JSON "code" fills status and "message" fills error.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.data

import com.google.gson.annotations.SerializedName

data class ProductDeliveryErrorResponse(
    @SerializedName("code")
    var status: String? = "",
    @SerializedName("message")
    var error: String? = ""
)
