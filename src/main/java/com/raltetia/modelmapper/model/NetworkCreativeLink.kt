/*
 * Carries a link's url and title; deserializing fails if either field is absent.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkCreativeLink(
    @SerialName("url")
    val url: String,
    @SerialName("title")
    val title: String
)
