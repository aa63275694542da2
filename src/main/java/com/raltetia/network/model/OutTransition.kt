/*
 * Models outgoing transitions as a serializable sealed hierarchy whose one case is a fade-out.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class OutTransition {
    /**
     * Polymorphic serialization tags this case with the name "FadeOut".
     */
    @Serializable
    @SerialName("FadeOut")
    data class FadeOut(val settings: FadeOutTransitionSettings) : OutTransition()
}
