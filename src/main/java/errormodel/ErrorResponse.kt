package errormodel

import com.google.gson.annotations.SerializedName

/**
 * Error body of a failed service call: the message text and the status code the server gives.
 */
data class ErrorResponse(
    @SerializedName("error") val error: String? = null,
    @SerializedName("status") val status: String? = null
)
