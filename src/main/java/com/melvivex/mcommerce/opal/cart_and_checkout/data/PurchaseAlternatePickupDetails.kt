/*
 * Gson-mapped contact details for an alternate pickup person, nested inside
 * PurchaseAlternatePickupPersonRequest.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with no default, so callers must pass all four arguments, even if null.
 */
data class PurchaseAlternatePickupDetails(

    @SerializedName("email")
    var email: String?,

    @SerializedName("firstName")
    var firstName: String?,

    @SerializedName("isAlternatePickup")
    var isAlternatePickup: Boolean?,

    @SerializedName("lastName")
    var lastName: String?
)
