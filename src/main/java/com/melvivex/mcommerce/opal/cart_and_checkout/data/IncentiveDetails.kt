/*
 * Carries incentive flags, amounts and toggle items that Gson reads from the JSON keys named in
 * the annotations. Every property has a default, so Kotlin emits a no-argument constructor that
 * Gson uses, and keys missing from the JSON keep these defaults.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * The Boolean flags default to false and the numeric fields to null; toggleItems starts as an
 * empty list but becomes null if the JSON sends an explicit null.
 */
data class IncentiveDetails(
    @SerializedName("showPopUp")
    var showPopUp: Boolean=false,
    @SerializedName("showModule")
    var showModule: Boolean=false,
    @SerializedName("incentiveAmount")
    var incentiveAmount: Int? = null,
    @SerializedName("incentiveType")
    var incentiveType: String? = null,
    @SerializedName("smartIncentiveStatus")
    var smartIncentiveStatus: String? = null,
    @SerializedName("incentiveThreshold")
    var incentiveThreshold: Int? = null,
    @SerializedName("incentiveEligible")
    var incentiveEligible: Boolean =false,
    @SerializedName("incentiveQualified")
    var incentiveQualified: Boolean= false,
    @SerializedName("minCartThresholdMet")
    var minCartThresholdMet: Boolean=false,
    @SerializedName("toggleItemsCount")
    var toggleItemsCount: Int? = null,
    @SerializedName("experience")
    var experience: String? = null,
    @SerializedName("toggleItems")
    var toggleItems: ArrayList<String>? = arrayListOf(),
    )
