/*
 * Maps a sign-in JSON body of tokens, a session id with its expiry and a profile id onto
 * properties through Gson key names.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Only tokenType is mutable; the rest stay null when their keys are absent, and the session expiry
 * is read as a Long.
 */
data class SignIn(

    @SerializedName("token_type") var tokenType: String? = null,
    @SerializedName("expires_in") val expiresIn: String? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("gr_token") val gr_token: String? = null,
    @SerializedName("master_token") val master_token: String? = null,
    @SerializedName("master_refresh_token") val master_refresh_token: String? = null,
    @SerializedName("X-SESSIONID") val xSessionId: String? = null,
    @SerializedName("X-SESSIONID_EXPIRES") val xSessionIdExpires: Long? = null,
    @SerializedName("X-PROFILEID") val xProfileId: String? = null,

)
