package app.account.model

import com.google.gson.annotations.SerializedName

/**
 * Body of GET /v1/profile/attributes: the signed-in member's name, email and ids. The profile id
 * arrives as text; callers turn it into a number.
 */
data class UserInfoResponse(
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("loyaltyId") var loyaltyId: String? = null,
    @SerializedName("profileId") var profileId: String? = null,
    @SerializedName("sephoraRewardsId") var sephoraRewardsId: String? = null,
)
