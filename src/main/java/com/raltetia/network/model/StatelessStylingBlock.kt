/*
 * Holds one style value of any generic type, serialized under the key "default".
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StatelessStylingBlock<StyleProperties>(
    @SerialName("default")
    val default: StyleProperties,
)
