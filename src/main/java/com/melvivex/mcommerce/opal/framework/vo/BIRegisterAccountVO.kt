/*
 * Wraps one nullable message string, which Gson maps to the JSON key "message".
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BIRegisterAccountVO (
    @Expose
    @SerializedName("message")
    var message: String? = null
): IValueObject
