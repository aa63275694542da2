/*
 * Serializable slide transition settings for a carousel; speed defaults to null when omitted from
 * input.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CarouselSlideInOutTransitionSettings(
    val speed: TransitionSpeedSetting? = null
)
