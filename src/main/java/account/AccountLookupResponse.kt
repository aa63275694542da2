/*
 * Gson-mapped reply to an account lookup. Every parameter has a default, so any field missing from
 * the JSON stays null or false.
 */
package account

import com.google.gson.annotations.SerializedName

data class AccountLookupResponse(
    @SerializedName("profileId")
    var profileId: String? = null,
    @SerializedName("loyaltyId")
    var loyaltyId: String? = null,
    @SerializedName("ecomAccountExists")
    var ecomAccountExists: Boolean = false,
    @SerializedName("piiDataTokenized")
    var piiDataTokenized: Boolean = false
) {
}
