/*
 * Pairs base64NuDetectData with sessionId for nesting under the nudata key of
 * ForgotPasswordRequest.
 */
package account

import com.google.gson.annotations.SerializedName

data class GuidedSignInNuData(
    @SerializedName("base64NuDetectData") var base64NuDetectData: String? = "",
    @SerializedName("sessionId") var sessionId: String? = "",
)
