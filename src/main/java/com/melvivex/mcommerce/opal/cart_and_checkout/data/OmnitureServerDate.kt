package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Maps omniture date server model object
 */
data class OmnitureServerDate(

    @SerializedName("curDate") var curDate: String? = null,

    @SerializedName("hours") var hours: String? = null,

    @SerializedName("day") var day: String? = null,

    @SerializedName("dayAbbreviation") var dayAbbreviation: String? = null,

    @SerializedName("currentDayInWeek") var currentDayInWeek: String? = null
)
