/*
 * Lists the anchor positions for a background image; each constant serializes to the same
 * lowercase string it carries in its string property.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class BackgroundImagePosition(public val string: String) {
    /**
     * Each SerialName must match its constant's string argument, so the serialized form and the
     * string property stay in agreement.
     */
    @SerialName(value = "top")
    Top("top"),

    @SerialName(value = "right")
    Right("right"),

    @SerialName(value = "bottom")
    Bottom("bottom"),

    @SerialName(value = "left")
    Left("left"),

    @SerialName(value = "center")
    Center("center"),

    /**
     * Corner positions use hyphenated names such as top-right.
     */
    @SerialName(value = "top-right")
    TopRight("top-right"),

    @SerialName(value = "top-left")
    TopLeft("top-left"),

    @SerialName(value = "bottom-left")
    BottomLeft("bottom-left"),

    @SerialName(value = "bottom-right")
    BottomRight("bottom-right"),
}
