/*
 * Value object read from JSON with a status string and an error message, both null when absent.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.SerializedName

data class KCCMGenerateOtpResponseVO (
    @SerializedName("status")
    var status:String? = null,
    @SerializedName("errorMessage")
    var errorMessage:String? = null
):IValueObject
