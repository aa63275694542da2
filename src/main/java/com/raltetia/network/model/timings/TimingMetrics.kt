/*
 * Serializable pairing of a metric name with a Long timestamp.
 */
package com.raltetia.network.model.timings

import kotlinx.serialization.Serializable

@Serializable
data class TimingMetrics(
    val name: String,
    val timeStamp: Long
)
