/*
 * Pairs two UserExclude ids with three Gson-mapped strings, and Gson reads and writes the property
 * firstName under the key otp.
 */
package com.melvivex.mcommerce.opal.common.po

import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude

data class KCCMSubmitOtpAndIncomeAmountPO(
    @UserExclude
    val xSessionId: String,
    @UserExclude
    val xProfileId: String,
    @SerializedName("otp")
    val firstName: String,
    @SerializedName("incomeAmount")
    val incomeAmount: String,
    @SerializedName("cardID")
    val cardID: String
)
