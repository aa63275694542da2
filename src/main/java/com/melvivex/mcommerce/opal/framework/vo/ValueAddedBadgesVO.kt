/*
 * Holds three lists of badge strings read from the JSON keys realTime, pricing and other; the
 * pricing list lands in the field named price, and each stays null when its key is absent.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ValueAddedBadgesVO(
    @Expose
    @SerializedName("realTime")
    var realTime: List<String>? = null,

    @Expose
    @SerializedName("pricing")
    var price: List<String>? = null,

    @Expose
    @SerializedName("other")
    var other: List<String>? = null

)
