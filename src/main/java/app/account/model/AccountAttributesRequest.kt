package app.account.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the account attributes call: the email to look up and whether to look for a linked
 * beauty-loyalty account ("true"/"false").
 */
class AccountAttributesRequest {
    @SerializedName("email") var email: String? = null
    @SerializedName("findSephoraAccount") var findSephoraAccount: String? = null
}
