/*
 * Request body for sign-in, serialized by Gson under the annotated keys. It carries the same
 * fields as the lookup request, plus password and keepMeSignedIn.
 */
package account

import com.google.gson.annotations.SerializedName

/**
 * keepMeSignedIn is the only non-nullable field and is sent as false unless it is set; all other
 * fields default to null.
 */
data class AccountSignInRequest(
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("password")
    var password: String? = null,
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
    @SerializedName("keepMeSignedIn")
    var keepMeSignedIn: Boolean = false,
    @SerializedName("nudata")
    var nudata: GuidedSignInNuData? = null
) {
}
