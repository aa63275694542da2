/*
 * Serializable sealed hierarchy of transitions; only a fade transition carrying its settings is
 * defined.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class Transition {
    @Serializable
    @SerialName("FadeInOut")
    public data class FadeInOut(
        val settings: FadeInOutTransitionSettings
    ): Transition()
}
