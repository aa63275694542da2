package app.account.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the account update call: the profile as saved.
 */
data class AccountUpdateResponse(
    @SerializedName("profileId") val profileId: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null
)
