/*
 * Holds 3-D Secure flags and values that Gson maps to and from JSON, each under the key named in
 * its @SerializedName.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a no-argument constructor also exists; keys missing from the
 * JSON keep these defaults, but an explicit JSON null still sets null.
 */
data class NuData3DS (
        @SerializedName("notificationUrl")
        var notificationUrl: String? = "",
        @SerializedName("finalPlaceOrderRequest")
        var finalPlaceOrderRequest: Boolean? = false,
        @SerializedName("enrollmentStatus")
        var enrollmentStatus: Boolean? = false,
        @SerializedName("bankInfoCollected")
        var bankInfoCollected: Boolean? = false,
        @SerializedName("clientErrorCode")
        var clientErrorCode: String? = "",
        @SerializedName("nuDataTokenSet")
        var nuDataTokenSet: Boolean? = false,
        @SerializedName("isJSEnabled")
        var isJSEnabled: Boolean? = false,
        @SerializedName("profilerSet")
        var profilerSet: Boolean? = false
)
