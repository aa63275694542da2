/*
 * Two height-fit modes, serialized through their SerialName text.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class DimensionHeightFitValue(public val string: String) {
    /**
     * Serialization reads SerialName, not string, so keep both values equal when editing.
     */
    @SerialName("wrap-content")
    WrapContent("wrap-content"),

    @SerialName("fit-height")
    FitHeight("fit-height");
}
