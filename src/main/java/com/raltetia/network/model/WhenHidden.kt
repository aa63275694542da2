/*
 * Two hiding modes, each serialized as the same lowercase text held in its string property.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class WhenHidden(public val string: String) {
    @SerialName("visually") Visually("visually"),
    @SerialName("functionally") Functionally("functionally")
}
