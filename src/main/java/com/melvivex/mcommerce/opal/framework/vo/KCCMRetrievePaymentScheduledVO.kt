/*
 * Wraps one optional string that Gson reads from the JSON key none.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.SerializedName

data class KCCMRetrievePaymentScheduledVO(
    @SerializedName("none")
    var none: String? = null
)
