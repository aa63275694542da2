/*
 * Gson-mapped coupon record in which amount is text and missing fields default to empty strings.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class RkcDetailsResponse(
    @SerializedName("couponNumber")
    var couponNumber: String? = "",

    @SerializedName("amount")
    var amount: String?=""
)
