package app.account.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the account update call (PUT /v1/account/update): the profile it is for and the fields
 * being changed. Unset fields are null and left out by Gson; the password goes Base64-encoded.
 */
class AccountUpdateRequest {
    @SerializedName("profileId") var profileId: String? = null
    @SerializedName("email") var email: String? = null
    @SerializedName("firstName") var firstName: String? = null
    @SerializedName("lastName") var lastName: String? = null
    @SerializedName("password") var password: String? = null
}
