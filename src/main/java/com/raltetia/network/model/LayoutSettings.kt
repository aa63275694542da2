/*
 * Serializable layout options, where closeOnComplete defaults to null and may be omitted from
 * input.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class LayoutSettings(
    val closeOnComplete: Boolean? = null,
)
