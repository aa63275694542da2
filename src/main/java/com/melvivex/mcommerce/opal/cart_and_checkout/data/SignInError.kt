/*
 * Holds a sign-in error code, message and optional remedy challenge, filled by Gson from JSON.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class SignInError(
    @SerializedName("errorCode") var errorCode: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("remedyChallenge") val remedyChallenge: RemedyChallenge? = null
)
