/*
 * Carries a profile's cards plus a status code and text; the JSON key message fills statusMessage,
 * and payments defaults to an empty list.
 */
package payment

import com.google.gson.annotations.SerializedName

data class AccountPaymentResponse(
    @SerializedName("profileId") var profileId: String? = null,
    @SerializedName("payments") var payments: ArrayList<AccountPayment> = arrayListOf(),
    @SerializedName("code") var code: String? = null,
    @SerializedName("message") var statusMessage: String? = null
)
