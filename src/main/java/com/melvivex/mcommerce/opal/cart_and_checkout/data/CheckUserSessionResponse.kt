/*
 * Holds a session-check reply parsed by Gson; every field is nullable, so a key missing from the
 * JSON stays null.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class CheckUserSessionResponse(
    @SerializedName("sessionStatus")
    var sessionStatus: String? = null,

    @SerializedName("isGuestSessionExpired")
    var isGuestSessionExpired: Boolean? = null,

    @SerializedName("passwordChallengeRequired")
    var passwordChallengeRequired: Boolean? = null
)
