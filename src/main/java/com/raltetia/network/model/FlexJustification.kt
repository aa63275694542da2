/*
 * Serializable justification values with no stretch option; each SerialName equals the constant's
 * string, so both forms agree.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FlexJustification(
    val string: String
) {
    @SerialName("center")
    Center(string = "center"),

    @SerialName("flex-start")
    FlexStart(string = "flex-start"),

    @SerialName("flex-end")
    FlexEnd(string = "flex-end"),
}
