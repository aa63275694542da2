/*
 * Holds a tier string, a point balance and a list of segment strings mapped by Gson. The balance
 * is a non-null Double that defaults to 0.0, and the other two default to null.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BISephoraDetailsVO(
    @Expose
    @SerializedName("currentTier")
    var currentTier: String? = null,
    @Expose
    @SerializedName("rewardsPointBalance")
    var rewardsPointBalance: Double = 0.0,
    @Expose
    @SerializedName("segments")
    var segments: List<String>? = null
): IValueObject
