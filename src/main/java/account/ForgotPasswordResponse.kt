/*
 * Reads the password-reset reply. A missing requiresOTPValidation key leaves it false, and other
 * missing keys leave nulls.
 */
package account

import com.google.gson.annotations.SerializedName

data class ForgotPasswordResponse(
    @SerializedName("email") var email: String? = null,
    @SerializedName("phoneNumber") var phoneNumber: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("requiresOTPValidation") var requiresOTPValidation: Boolean = false
)
