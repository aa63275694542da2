/*
 * Request body for one address, with addressType empty and selected true unless the caller sets
 * them.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class SetSelectedAddressRequest (
    @SerializedName("addressId") val addressId:   String? = null,
    @SerializedName("addressType") val addressType:   String  = "",
    @SerializedName("selected") val selected:   Boolean  = true
)
