/*
 * Groups the optional style property sets for a static image into one serializable value.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input lacking any of these keys still decodes.
 */
@Serializable
data class StaticImageStyles(
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)
