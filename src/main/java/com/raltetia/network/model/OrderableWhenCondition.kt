package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Conditions for values that can be ordered (position, breakpoint, progression, custom state);
 * keep each string equal to its SerialName.
 */
@Serializable
enum class OrderableWhenCondition(val string: String) {
    @SerialName("is")
    Is(string = "is"),

    @SerialName("is-not")
    IsNot(string = "is-not"),

    @SerialName("is-below")
    IsBelow(string = "is-below"),

    @SerialName("is-above")
    IsAbove(string = "is-above"),
}
