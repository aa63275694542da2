/*
 * Holds a single nullable email that Gson maps to the JSON key "email".
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BILinkAcccountVO(
    @Expose
    @SerializedName("email")
    var email: String? = null
) : IValueObject
