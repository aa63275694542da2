/*
 * Carries only the paymentId of the card to be deleted.
 */
package payment

import com.google.gson.annotations.SerializedName

data class DeletePaymentRequest(
    @SerializedName("paymentId") var paymentId: String? = null
)
