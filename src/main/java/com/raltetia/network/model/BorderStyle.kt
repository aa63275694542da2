/*
 * Serializable border style, solid or dashed; serial names equal the string field.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BorderStyle(val string: String) {
    @SerialName("solid") Solid("solid"),
    @SerialName("dashed") Dashed("dashed"),
}
