/*
 * Request body for an alternate pickup person, nesting AlternatePickupDetails and TextNotification
 * under the annotated JSON keys.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Defaults: alternate pickup only, no profile save, nested objects null.
 */
data class AlternatePickupPersonRequest(
    @SerializedName("alternatePickupOnly")
    var alternatePickupOnly: Boolean? = true,
    @SerializedName("savePickUpToProfile")
    var savePickUpToProfile: Boolean? = false,
    @SerializedName("alternatePickupDetails")
    var alternatePickupDetails: AlternatePickupDetails? = null,
    @SerializedName("textNotification")
    var textNotification: TextNotification? = null
)
