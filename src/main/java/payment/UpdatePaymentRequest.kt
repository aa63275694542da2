/*
 * Carries an edit for a saved card chosen by paymentId: holder name, expiry and preferred flag,
 * but no card number or type.
 */
package payment

import com.google.gson.annotations.SerializedName

data class UpdatePaymentRequest(
    @SerializedName("paymentId") var paymentId: String? = null,
    @SerializedName("nameOnCard") var nameOnCard: String? = null,
    @SerializedName("expiryMonth") var expiryMonth: String? = null,
    @SerializedName("expiryYear") var expiryYear: String? = null,
    @SerializedName("preferredPayment") var preferredPayment: String? = null
)
