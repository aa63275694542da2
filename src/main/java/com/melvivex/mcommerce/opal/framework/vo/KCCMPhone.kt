/*
 * Holds one phone entry that Gson fills from the JSON keys phoneNumber and phoneType.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.SerializedName

data class KCCMPhone(

    @SerializedName("phoneNumber")
    var phoneNumber: String? = null,

    @SerializedName("phoneType")
    var phoneType: String? = null
)
