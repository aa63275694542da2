/*
 * Serializable settings for a fade-in-out transition, holding one integer duration.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class FadeInOutTransitionSettings(
    val duration: Int,
)
