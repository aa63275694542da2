package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Both fields are required; decoding fails if either key is absent.
 */
@Serializable
data class NetworkCreativeLink (
    val url: String, //url for the link
    val title: String //title of the link
)
