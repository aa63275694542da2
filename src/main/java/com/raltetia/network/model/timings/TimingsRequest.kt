package com.raltetia.network.model.timings

import kotlinx.serialization.Serializable

/**
 * Body of a timings post: when it was sent, the first plugin of the selection (if known) and the
 * recorded metrics.
 */
@Serializable
data class TimingsRequest(
    val visitDate: String,
    val firstPluginId: String? = null,
    val firstPluginName: String? = null,
    val metrics: List<TimingMetrics>,
)
