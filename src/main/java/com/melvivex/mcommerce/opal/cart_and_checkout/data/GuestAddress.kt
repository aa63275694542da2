/*
 * Holds a guest shopper's address and its checkout flags as a Gson-mapped model, with every JSON
 * key matching its Kotlin property name.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class GuestAddress(
        @SerializedName("firstName") var firstName: String? = null,
        @SerializedName("lastName") var lastName: String? = null,
        @SerializedName("addr1") var addr1: String? = null,
        @SerializedName("addr2") var addr2: String? = null,
        @SerializedName("city") var city: String? = null,
        @SerializedName("state") var state: String? = null,
        @SerializedName("postalCode") var postalCode: String? = null,
        @SerializedName("postalCodeExt") var postalCodeExt: String? = null,
        @SerializedName("countryCode") var countryCode: String? = null,
        @SerializedName("visaMasterPassShipment") var visaMasterPassShipment: Boolean? = null,
        @SerializedName("firsDataShipment") var firsDataShipment: Boolean? = null,
        @SerializedName("validateAddress") var validateAddress: Boolean? = null,
        @SerializedName("validationProvider") var validationProvider: String? = null,
        @SerializedName("availableCounties") var availableCounties: ArrayList<String> = ArrayList(),
        @SerializedName("preferredAddress") var preferredAddress: Boolean? = null,
        @SerializedName("expeditedCheckoutEligible") var expeditedCheckoutEligible: Boolean? = null,
        @SerializedName("ignoreValidation") var ignoreValidation: Boolean? = null,
        @SerializedName("geoCode") var geoCode: String? = null,
        @SerializedName("verificationRequired") var verificationRequired: Boolean? = null,
        @SerializedName("partialAddress") var partialAddress: Boolean? = null,
        @SerializedName("latitude") var latitude: Double? = null,
        @SerializedName("longitude") var longitude: Double? = null,
        @SerializedName("dgsFlow") var dgsFlow: Boolean? = null,
        @SerializedName("paypalAddress") var paypalAddress: Boolean? = null,
        @SerializedName("isApoFpo") var isApoFpo: Boolean? = null,
        @SerializedName("isLatestGeoCode") var isLatestGeoCode: Boolean? = null,
        @SerializedName("isBillAddressEqualtoShipAddress") var isBillAddressEqualtoShipAddress: Boolean? = null
)
