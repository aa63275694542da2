/*
 * Holds the sign-up form sent to create an account, serialized by Gson under each annotated key.
 * Every property has a default, so Kotlin also emits a no-argument constructor. Under Gson's
 * default settings, null properties are left out of the JSON, while keepMeSignedIn is always
 * written and is false unless set.
 */
package account

import com.google.gson.annotations.SerializedName

data class CreateAccountRequest(
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("password") var password: String? = null,
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("birthMonth") var birthMonth: String? = null,
    @SerializedName("birthDate") var birthDate: String? = null,
    @SerializedName("keepMeSignedIn") var keepMeSignedIn: Boolean = false,
    @SerializedName("captchaV3SiteKey") var captchaV3SiteKey: String? = null,
    @SerializedName("captchaV3Token") var captchaV3Token: String? = null,
    @SerializedName("captchaV3Action") var captchaV3Action: String? = null,
    @SerializedName("captchaExecuteMs") var captchaExecuteMs: Long? = null,
    @SerializedName("captchaExecuteErrorMessage") var captchaExecuteErrorMessage: String? = null
)
