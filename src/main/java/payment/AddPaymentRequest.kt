/*
 * Holds the JSON body for adding a card; Gson writes each field under its @SerializedName key,
 * with preferredPayment sent as text.
 */
package payment

import com.google.gson.annotations.SerializedName

data class AddPaymentRequest(
    @SerializedName("nameOnCard") var nameOnCard: String? = null,
    @SerializedName("cardNumber") var cardNumber: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("expiryMonth") var expiryMonth: String? = null,
    @SerializedName("expiryYear") var expiryYear: String? = null,
    @SerializedName("preferredPayment") var preferredPayment: String? = null
)
