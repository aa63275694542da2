/*
 * Describes a creative decoded by kotlinx.serialization, with each property bound to a JSON key of
 * the same name.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any key is missing.
 */
@Serializable
data class NetworkCreative(
    @SerialName("referralCreativeId")
    val referralCreativeId: String,
    @SerialName("instanceGuid")
    val instanceGuid: String,
    @SerialName("token")
    val token: String,
    @SerialName("responseOptions")
    val responseOptions: List<NetworkResponseOption>,
    @SerialName("copy")
    val copy: Map<String, String>
)
