/*
 * Serializable baseline shifts for text (super, sub, baseline), each encoded under the same name
 * it holds in string.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FontBaselineAlignment(val string: String) {
    @SerialName("super")
    Super(string = "super"),

    @SerialName("sub")
    Sub(string = "sub"),

    @SerialName("baseline")
    Baseline(string = "baseline")
}
