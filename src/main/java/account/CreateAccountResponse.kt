/*
 * Reads the account-creation reply through Gson. Every property defaults to null, so a key missing
 * from the reply leaves that property null.
 */
package account

import com.google.gson.annotations.SerializedName

data class CreateAccountResponse(
    @SerializedName("message") var message: String? = null,
    @SerializedName("profileId") var profileId: String? = null,
    @SerializedName("loyaltyId") var loyaltyId: String? = null,
    @SerializedName("rewardLinkError") var rewardLinkError: String? = null,
    @SerializedName("sephoraEnrollOrLinkStatus") var sephoraEnrollOrLinkStatus: String? = null
)
