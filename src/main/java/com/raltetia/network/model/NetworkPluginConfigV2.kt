package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Fields without defaults are required; decoding fails if any is absent.
 */
@Serializable
data class NetworkPluginConfigV2(
    val instanceGuid: String,
    val token: String,
    val outerLayoutSchema: String,
    val slots: List<NetworkSlotLayoutV2>,
    /** Not part of the serialized form; null after decoding. */
    @Transient var displayPreset: LayoutDisplayPreset? = null,
)
