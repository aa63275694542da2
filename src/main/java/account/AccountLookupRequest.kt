/*
 * Request body for an account lookup, serialized by Gson under the annotated keys. It carries the
 * email, OTP, captcha results and nudata, and every field is nullable and defaults to null.
 */
package account

import com.google.gson.annotations.SerializedName

data class AccountLookupRequest(
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("otp")
    var otp: String? = null,
    @SerializedName("captchaV3SiteKey")
    var captchaV3SiteKey: String? = null,
    @SerializedName("captchaV3Token")
    var captchaV3Token: String? = null,
    @SerializedName("captchaV3Action")
    var captchaV3Action: String? = null,
    @SerializedName("captchaExecuteMs")
    var captchaExecuteMs: Long? = null,
    @SerializedName("captchaExecuteErrorMessage")
    var captchaExecuteErrorMessage: String? = null,
    @SerializedName("nudata")
    var nudata: GuidedSignInNuData? = null
) {
}
