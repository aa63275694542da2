/*
 * Serializable icon reference holding only a name, read from the "name" key.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkCreativeIcon(
    @SerialName("name")
    val name: String
)
