/*
 * Models a promo code as a Gson-mapped record of four string fields.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string, which gives the class a no-argument constructor.
 */
data class PromoCode(
    @SerializedName("id")
    var id: String = "",

    @SerializedName("name")
    var name: String = "",

    @SerializedName("description")
    var description: String = "",

    @SerializedName("value")
    var value: String = ""
)
