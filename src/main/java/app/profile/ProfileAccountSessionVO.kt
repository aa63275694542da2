/*
 * Holds a profile's account and session state as read by Gson from the keys named on each
 * property, nesting segment flags and payment segments. Every field is nullable and mutable, and
 * segments and paymentSegments start as empty objects rather than null when built with defaults.
 */
package app.profile

import com.google.gson.annotations.SerializedName

data class ProfileAccountSessionVO(
    @SerializedName("accountStatus")
    var accountStatus: String? = null,
    @SerializedName("sessionStatus")
    var sessionStatus: String? = null,
    @SerializedName("profileId")
    var profileId: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("loyaltyId")
    var loyaltyId: String? = null,
    @SerializedName("segments")
    var segments: Segments? = Segments(),
    @SerializedName("paymentSegments")
    var paymentSegments: PaymentSegments? = PaymentSegments(),
    @SerializedName("storeNum")
    var storeNum: String? = null,
    @SerializedName("sessionGUId")
    var sessionGUId: String? = null
)
