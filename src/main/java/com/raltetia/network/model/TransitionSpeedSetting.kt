/*
 * Three transition speeds, each serialized as the same lowercase text held in its string property.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class TransitionSpeedSetting(public val string: String) {
    /**
     * Keep the SerialName and the constructor string identical.
     */
    @SerialName("fast") Fast("fast"),
    @SerialName("medium") Medium("medium"),
    @SerialName("slow") Slow("slow")
}
