/*
 * Serializable text justification values; every constant encodes under the same name it stores in
 * string, so a decoded value maps straight back to its raw form.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FontJustification(val string: String) {
    @SerialName("left")
    Left(string = "left"),

    @SerialName("right")
    Right(string = "right"),

    @SerialName("center")
    Center(string = "center"),

    @SerialName("start")
    Start(string = "start"),

    @SerialName("end")
    End(string = "end"),

    @SerialName("justify")
    Justify(string = "justify")
}
