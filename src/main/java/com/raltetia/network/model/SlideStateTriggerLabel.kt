/*
 * Serializable holder for an optional label string, which is null when the field is absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SlideStateTriggerLabel(
    val value: String? = null
)
