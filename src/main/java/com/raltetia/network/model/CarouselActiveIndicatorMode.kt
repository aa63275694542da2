/*
 * Serializable carousel indicator modes, each decoded from the serial name that matches its string
 * property.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CarouselActiveIndicatorMode(val string: String) {
    @SerialName("normal")
    Normal("normal"),
    @SerialName("timer")
    Timer("timer")
}
