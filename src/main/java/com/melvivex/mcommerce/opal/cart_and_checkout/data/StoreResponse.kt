/*
 * Holds one store record that Gson reads from JSON: address lines, contact details, coordinates
 * and distance, flags, an error code and message, and nested working hours.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class StoreResponse(
    @SerializedName("addressLine1") var addressLine1: String? = "",
    @SerializedName("addressLine2") var addressLine2: String? = "",
    @SerializedName("addressLine3") var addressLine3: String? = "",
    @SerializedName("addressLine4") var addressLine4: String? = "",
    @SerializedName("addressLine5") var addressLine5: String? = "",
    @SerializedName("addressLine6") var addressLine6: String? = "",
    @SerializedName("city") var city: String? = "",
    @SerializedName("country") var country: String? = "",
    @SerializedName("dayFaxNo") var dayFaxNo: String? = "",
    @SerializedName("dayPhone") var dayPhone: String? = "",
    @SerializedName("distanceUOM") var distanceUOM: String? = "",
    @SerializedName("dstanceFromShipToAddress") var dstanceFromShipToAddress: String? = "",
    @SerializedName("emailId") var emailId: String? = "",
    @SerializedName("errorCode") var errorCode: String? = "",
    @SerializedName("errorMessage") var errorMessage: String? = "",
    @SerializedName("etnBopusFlag") var etnBopusFlag: String? = "",
    @SerializedName("latitude") var latitude: String? = "",
    @SerializedName("longitude") var longitude: String? = "",
    @SerializedName("organizationName") var organizationName: String? = "",
    @SerializedName("sephoraFlag") var sephoraFlag: Boolean = false,
    @SerializedName("shipNode") var shipNode: String? = "",
    @SerializedName("state") var state: String? = "",
    @SerializedName("workingHours") var workingHours: StoreWorkingHours = StoreWorkingHours(),
    @SerializedName("zipCode") var zipCode: String? = ""
)
