package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * The thumb's content; may be absent.
 */
@Serializable
data class SlideStateTriggerThumb(
    val value: String? = null,
)
