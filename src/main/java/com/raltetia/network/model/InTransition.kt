/*
 * Serializable sealed hierarchy of entry transitions; its one case, FadeIn, is identified by the
 * serial name "FadeIn".
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class InTransition {
    @Serializable
    @SerialName("FadeIn")
    data class FadeIn(val settings: FadeInTransitionSettings) : InTransition()
}
