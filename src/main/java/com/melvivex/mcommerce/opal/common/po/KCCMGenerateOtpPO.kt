/*
 * Pairs two UserExclude ids with firstName and email, which Gson serializes under keys of the same
 * names.
 */
package com.melvivex.mcommerce.opal.common.po

import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude

data class KCCMGenerateOtpPO(
    @UserExclude
    val xSessionId: String,
    @UserExclude
    val xProfileId: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("email")
    val email: String
)
