/*
 * Holds one name/value pair of strings, serialized with the field names "name" and "value".
 */
package com.raltetia.network.model.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkEventNameValue(
    @SerialName("name")
    val name: String,
    @SerialName("value")
    val value: String,
)
