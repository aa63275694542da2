/*
 * Holds one stored payment card as Gson maps it from JSON, with each property bound to the key in
 * its @SerializedName. Every parameter has a default, so a missing key leaves a text field null
 * and a flag false.
 */
package payment

import com.google.gson.annotations.SerializedName

/**
 * preferredPayment is a Boolean here, whereas AddPaymentRequest and UpdatePaymentRequest carry it
 * as a String.
 */
data class AccountPayment(
    @SerializedName("paymentId") var paymentId: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("cardNum") var cardNum: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("subType") var subType: String? = null,
    @SerializedName("expiryMonth") var expiryMonth: String? = null,
    @SerializedName("expiryYear") var expiryYear: String? = null,
    @SerializedName("preferredPayment") var preferredPayment: Boolean = false,
    @SerializedName("displayCardNumber") var displayCardNumber: String? = null,
    @SerializedName("lastUpdatedTimestamp") var lastUpdatedTimestamp: String? = null,
    @SerializedName("panLast4") var panLast4: String? = null,
    @SerializedName("eligibleForExpCheckout") var eligibleForExpCheckout: Boolean = false,
    @SerializedName("kpProvisionStatus") var kpProvisionStatus: String? = null,
    @SerializedName("loyaltyId") var loyaltyId: String? = null,
    @SerializedName("mvc") var mvc: Boolean = false
)
