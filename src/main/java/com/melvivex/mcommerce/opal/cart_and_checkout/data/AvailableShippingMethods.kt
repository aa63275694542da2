/*
 * Holds one shipping method as parsed by Gson: its code, min and max date strings, lead time, and
 * cut-off message text with a flag for showing it.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Both cut-off message spellings are read into separate fields, and the two booleans stay false
 * when their keys are absent.
 */
data class AvailableShippingMethods(
    @SerializedName("methodCode")
    var methodCode: String? = null,
    @SerializedName("minDate")
    var minDate: String? = null,
    @SerializedName("maxDate")
    var maxDate: String? = null,
    @SerializedName("showCutoffMessage")
    var showCutoffMessage: Boolean = false,
    @SerializedName("shippingCutOffMessage")
    var shippingCutOffMessage: String? = null,
    @SerializedName("shippingCutOfMessage")
    var shippingCutOfMessage: String? = null,
    @SerializedName("optimizedDeliveryDate")
    var optimizedDeliveryDate: String? = null,
    @SerializedName("leadTime")
    var leadTime: Int? = null,
    @SerializedName("dateRange")
    var dateRange: Boolean = false,
    @SerializedName("cutOffMessageDate")
    var cutOffMessageDate: String? = null
)
