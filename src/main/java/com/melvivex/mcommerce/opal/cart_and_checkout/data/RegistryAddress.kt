/*
 * Carries one registry address, mapped by Gson with JSON keys equal to the property names.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * All properties default to null, which gives a no-argument constructor, so any field absent from
 * the JSON stays null.
 */
@StabilityInferred(parameters = 0)
data class RegistryAddress(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("registryId")
    var registryId: String? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("postalCode")
    var postalCode: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null
)
