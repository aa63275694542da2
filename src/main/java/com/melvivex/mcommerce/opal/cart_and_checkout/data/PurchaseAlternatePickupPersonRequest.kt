/*
 * Request body that carries alternate pickup details with order identifiers, contact fields, a
 * text notification and a version number.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * All six parameters are nullable and lack defaults, so each must be given; by default Gson leaves
 * null fields out of the JSON.
 */
data class PurchaseAlternatePickupPersonRequest(

    @SerializedName("alternatePickupDetails")
    var alternatePickupDetails: PurchaseAlternatePickupDetails?,

    @SerializedName("email")
    var email: String?,

    @SerializedName("orderId")
    var orderId: String?,

    @SerializedName("postalCode")
    var postalCode: String?,

    @SerializedName("textNotification")
    var textNotification: PurchaseTextNotification?,

    @SerializedName("version")
    var version: Int?
)
