/*
 * Carries an alternate pickup person's name and email under the annotated JSON keys.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * A new instance starts with isAlternatePickup true and empty strings.
 */
data class AlternatePickupDetails(
    @SerializedName("isAlternatePickup")
    var isAlternatePickup: Boolean? = true,
    @SerializedName("firstName")
    var firstName: String? = "",
    @SerializedName("lastName")
    var lastName: String? = "",
    @SerializedName("email")
    var email: String? = ""
)
