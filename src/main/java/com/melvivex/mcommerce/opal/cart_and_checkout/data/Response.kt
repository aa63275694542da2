/*
 * Groups wallet, profile and sign-in data from one JSON payload, each mapped by Gson under its own
 * key.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.framework.vo.ProfileInfo

/**
 * Each part defaults to null, so a section absent from the JSON stays null.
 */
@StabilityInferred(parameters = 0)
data class Response(
    @SerializedName("wallet")
    var wallet: Wallet? = null,
    @SerializedName("profileInfo")
    var profileInfo: ProfileInfo? = null,
    @SerializedName("signIn")
    var signIn: SignIn? = null
)
