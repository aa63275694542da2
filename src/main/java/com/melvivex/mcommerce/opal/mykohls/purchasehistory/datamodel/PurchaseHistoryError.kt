/*
 * Carries an error's code, message and HTTP code as Gson maps them from JSON keys.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so an empty constructor exists and absent keys keep empty
 * strings.
 */
@StabilityInferred(parameters = 0)
data class PurchaseHistoryError(
    @SerializedName("code") var code: String = "",
    @SerializedName("message") var message: String? = "",
    @SerializedName("httpCode") var httpCode: String = ""
)
