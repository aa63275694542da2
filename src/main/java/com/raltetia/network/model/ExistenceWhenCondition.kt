/*
 * Two existence conditions, each with a serial name equal to its string value, so serialized text
 * matches the string property.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ExistenceWhenCondition(val string: String) {
    @SerialName("exists")
    Exists(string = "exists"),

    @SerialName("not-exists")
    NotExists(string = "not-exists"),
}
