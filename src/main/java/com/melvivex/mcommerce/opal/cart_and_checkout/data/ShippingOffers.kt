/*
 * Describes one shipping offer read by Gson: its name, promo code, type, description, confirmation
 * text, discount and qualification flags.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-arg constructor exists and absent keys keep false flags
 * and null values.
 */
data class ShippingOffers(

    @SerializedName("offerName") var offerName: String? = null,
    @SerializedName("promoCode") var promoCode: String? = null,
    @SerializedName("offerType") var offerType: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("qualified") var qualified: Boolean = false,
    @SerializedName("discountAmount") var discountAmount: Double? = null,
    @SerializedName("confirmationMessage") var confirmationMessage: String? = null,
    @SerializedName("eliteFreeShipping") var eliteFreeShipping: Boolean = false
){

}
