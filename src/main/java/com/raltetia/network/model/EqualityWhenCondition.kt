/*
 * Two equality conditions, each with a serial name equal to its string value, so the JSON form and
 * the string form agree.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EqualityWhenCondition(val string: String) {
    @SerialName("is")
    Is(string = "is"),

    @SerialName("is-not")
    IsNot(string = "is-not"),
}
