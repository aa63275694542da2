/*
 * Sends an email for a password reset, with the same captcha fields as account creation. The
 * nested GuidedSignInNuData is written under the key nudata, not under the property name nuData.
 */
package account

import com.google.gson.annotations.SerializedName

data class ForgotPasswordRequest(
    @SerializedName("email") var email: String? = null,
    @SerializedName("nudata") var nuData: GuidedSignInNuData? = null,
    @SerializedName("captchaV3SiteKey") var captchaV3SiteKey: String? = null,
    @SerializedName("captchaV3Token") var captchaV3Token: String? = null,
    @SerializedName("captchaV3Action") var captchaV3Action: String? = null,
    @SerializedName("captchaExecuteMs") var captchaExecuteMs: Long? = null,
    @SerializedName("captchaExecuteErrorMessage") var captchaExecuteErrorMessage: String? = null
)
