/*
 * Carries two nullable profile strings, each mapped by Gson to the JSON key in its
 * @SerializedName, and both default to null.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BIProfileAttributesVO(
        @Expose
        @SerializedName("sephoraRewardsId")
        var sephoraRewardsId: String? = null,
        @Expose
        @SerializedName("sephoraRewardsLinkPendingOTPEmail")
        var sephoraRewardsLinkPendingOTPEmail: String? = null
): IValueObject
