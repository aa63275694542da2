package app.network.error

import com.google.gson.annotations.SerializedName

/**
 * Body of the delete-account call: the account password, confirming the request.
 */
data class DeleteMelvivexAccountRequest(
    @SerializedName("password") val password: String?
)
