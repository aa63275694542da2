/*
 * Lists the scaling modes for a background image (crop, fit and fill); each serializes to its
 * lowercase string.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class BackgroundImageScale(public val string: String) {
    @SerialName(value = "crop")
    Crop("crop"),

    @SerialName(value = "fit")
    Fit("fit"),

    @SerialName(value = "fill")
    Fill("fill"),
}
