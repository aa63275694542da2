/*
 * Reads an error reply. code, message and errorCode default to non-null values, while email and
 * phoneNumber default to null.
 */
package account

import com.google.gson.annotations.SerializedName

data class GuidedSignInErrorResponse(
    @SerializedName("code") var code: String? = "",
    @SerializedName("message") var message: String? = "",
    @SerializedName("errorCode") var errorCode: String? = "",
    @SerializedName("email") var email: String? = null,
    @SerializedName("phoneNumber") var phoneNumber: String? = null,
    @SerializedName("requiresOTPValidation") var requiresOTPValidation: Boolean = false
)
