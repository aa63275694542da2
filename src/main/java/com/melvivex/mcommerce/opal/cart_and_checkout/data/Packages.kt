/*
 * Gson-mapped description of one delivery package: delivery method, fulfillment type, store,
 * cutoff message and date, the date range, its item strings, e-gift recipient data and warnings.
 * Dates stay as raw strings and are not parsed here.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a no-argument constructor exists and JSON keys that are absent
 * keep these defaults; storeID maps from key storeId.
 */
data class Packages(
    @SerializedName("deliveryMethod")
    var deliveryMethod: String? = null,
    @SerializedName("fulfillmentType")
    var fulfillmentType: String? = null,
    @SerializedName("showCutoffMessage")
    var showCutoffMessage: Boolean = false,
    @SerializedName("shippingCutOffMessage")
    var shippingCutOffMessage: String? = null,
    @SerializedName("shippingCutOffDate")
    var shippingCutOffDate: String? = null,
    @SerializedName("packageItems")
    var packageItems: ArrayList<String> = ArrayList(),
    @SerializedName("dateRange")
    var dateRange: Boolean = false,
    @SerializedName("storeId")
    var storeID: String? = null,
    @SerializedName("minDate")
    var minDate: String? = null,
    @SerializedName("maxDate")
    var maxDate: String? = null,
    @SerializedName("optimizedDeliveryDate")
    var optimizedDeliveryDate: String? = null,
    @SerializedName("eGiftInfo")
    var eGiftInfo: PackageEGiftInfo? = PackageEGiftInfo(),
    @SerializedName("warnings")
    var warnings: ArrayList<PackageWarning> = ArrayList()
)
