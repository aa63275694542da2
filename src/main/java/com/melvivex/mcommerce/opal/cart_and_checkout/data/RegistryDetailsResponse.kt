/*
 * Carries a registry's id, name and type, mapped by Gson from matching JSON keys.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * The strings default to empty rather than null, but an explicit JSON null still stores null.
 */
@StabilityInferred(parameters = 0)
data class RegistryDetailsResponse(
    @SerializedName("registryId")
    var registryId: String? = "",
    @SerializedName("registryName")
    var registryName: String? = "",
    @SerializedName("registryType")
    var registryType: String? = "",
    @SerializedName("selfRegistryAddr")
    var selfRegistryAddr: Boolean = false
)
