/*
 * Describes an image transition's kind and optional speed, and turns them into a duration in
 * milliseconds.
 */
package com.raltetia.modelmapper.uimodel

import com.raltetia.network.model.TransitionSpeedSetting

data class DataImageTransition(
    val type: Type = Type.None,
    val settings: Settings? = null,
) {
    enum class Type {
        FadeInOut,
        SlideInOut,
        None,
    }

    data class Settings(
        val speed: TransitionSpeedSetting? = null,
    ) {
        /**
         * Picks an AnimationSpeed from the speed, with null or any other value falling to Unknown,
         * then reads its fade duration for FadeInOut and its slide duration for every other type,
         * including None and null.
         */
        fun durationMillis(type: Type?): Int {
            return when (speed) {
                TransitionSpeedSetting.Slow -> AnimationSpeed.Slow
                TransitionSpeedSetting.Medium -> AnimationSpeed.Medium
                TransitionSpeedSetting.Fast -> AnimationSpeed.Fast
                else -> AnimationSpeed.Unknown
            }.run {
                when (type) {
                    Type.FadeInOut -> fadeInOutDuration
                    else -> slideInOutDuration
                }
            }
        }
    }
}
