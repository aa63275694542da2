/*
 * Holds the code and message of a failed payment-account call.
 */
package payment

import com.google.gson.annotations.SerializedName

data class AccountPaymentErrorResponse(
    @SerializedName("code") var code: String? = "",
    @SerializedName("message") var message: String? = ""
)
