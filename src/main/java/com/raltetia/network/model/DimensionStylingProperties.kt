/*
 * Serializable model of optional width and height limits, sizes and a Z-axis rotation; any key
 * absent from the input decodes to its null default.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DimensionStylingProperties(
    val minWidth: Float? = null,
    val maxWidth: Float? = null,
    val width: DimensionWidthValue? = null,
    val minHeight: Float? = null,
    val maxHeight: Float? = null,
    val height: DimensionHeightValue? = null,
    val rotateZ: Float? = null
)
