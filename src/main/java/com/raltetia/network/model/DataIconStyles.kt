/*
 * Serializable set of optional styling groups for a data icon, covering text, dimension, flex
 * child, spacing, background and border.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Each group defaults to null, so a field left out of the input decodes as null rather than
 * failing.
 */
@Serializable
public data class DataIconStyles(
    val text: TextStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null
)
