/*
 * Holds three nullable strings mapped only by @SerializedName. Unlike the other value objects, it
 * has no @Expose annotations and does not implement IValueObject.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.SerializedName

data class Experiences(
    @SerializedName("plid")
    var plid: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("productNumber")
    var productNumber: String? = null
)
