/*
 * Describes the JSON body of an OTP resend request, with Gson mapping each property to a key
 * through @SerializedName.
 */
package account

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null. Gson leaves null fields out by default, so only
 * the values that are set are serialized.
 */
data class OTPResendRequest(
    @SerializedName("placement") val placement: String? = null,
    @SerializedName("placementPage") val placementPage: Int? = null,
    @SerializedName("uniqueOtpId") val uniqueOtpId: String? = null,
    @SerializedName("channel") val channel: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("notificationType") val notificationType: Int? = null,
    @SerializedName("emailAddress") val emailAddress: String? = null,
    @SerializedName("platform") val platform: String? = null
)
