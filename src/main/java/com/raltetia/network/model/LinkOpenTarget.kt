/*
 * Three link-opening modes, each serialized through @SerialName to the same lowercase text that
 * its string property holds.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class LinkOpenTarget(public val string: String) {
    @SerialName(value = "internally")
    Internally("internally"),

    @SerialName(value = "externally")
    Externally("externally"),

    @SerialName(value = "passthrough")
    Passthrough("passthrough"),
}
