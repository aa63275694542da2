/*
 * Gson-mapped promotion details: a nullable type, text, discount and applied sequence, plus two
 * boolean flags.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * The four nullable fields start as null and both flags as false, so every parameter is optional.
 */
data class PromoInfo(
    @SerializedName("promoType")
    var promoType: String? = null,
    @SerializedName("promoText")
    var promoText: String? = null,
    @SerializedName("promoDiscount")
    var promoDiscount: Float? = null,
    @SerializedName("appliedSequence")
    var appliedSequence: Int? = null,
    @SerializedName("getItem")
    var getItem: Boolean = false,
    @SerializedName("buyItem")
    var buyItem: Boolean = false
)
