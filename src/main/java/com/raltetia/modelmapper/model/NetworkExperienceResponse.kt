/*
 * Models a network experience response that kotlinx.serialization decodes, including the page
 * context, options and plugin containers.
 */
package com.raltetia.modelmapper.model

import com.raltetia.network.model.NetworkPageContext
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if the JSON lacks any of these keys.
 */
@Serializable
public data class NetworkExperienceResponse(
    val sessionId: String,
    val pageContext: NetworkPageContext,
    val options: NetworkOptions,
    val plugins: List<NetworkPluginContainer>,
    val success: Boolean,
)
