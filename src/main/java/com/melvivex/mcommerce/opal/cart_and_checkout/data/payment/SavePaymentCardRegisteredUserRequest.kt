/*
 * Request body carrying a registered user's card details to save as a payment method; Gson takes
 * the JSON keys from the SerializedName annotations, not the Kotlin property names.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName

/**
 * Every string defaults to null, so the caller must fill whichever card fields it needs;
 * saveCardToProfile is sent as false unless the caller sets it.
 */
data class SavePaymentCardRegisteredUserRequest (

    @SerializedName("nameOnCard") var nameOnCard: String? = null,
    @SerializedName("cardNum") var cardNum: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("cvv") var cvv: String? = null,
    @SerializedName("expMonth") var expMonth: String? = null,
    @SerializedName("expYear") var expYear: String? = null,
    @SerializedName("saveCardToProfile") var saveCardToProfile: Boolean = false,
    @SerializedName("subType") var subType: String? = null,
)
