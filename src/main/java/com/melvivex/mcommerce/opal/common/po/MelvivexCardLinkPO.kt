/*
 * Carries two header ids marked UserExclude plus card and identity fields whose Gson names are
 * fixed by SerializedName.
 */
package com.melvivex.mcommerce.opal.common.po

import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude

data class MelvivexCardLinkPO(
        @UserExclude val xSessionId: String,
        @UserExclude val xProfileId: String,
        @SerializedName(value = "cardID") val cardID: String?,
        @SerializedName(value = "cardNumber") val cardNumber: String?,
        @SerializedName(value = "dob") val dob: String,
        @SerializedName(value = "ssn") val ssn: String
        )
