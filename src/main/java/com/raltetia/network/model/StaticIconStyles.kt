package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Style groups of a static icon; each group may be absent.
 */
@Serializable
data class StaticIconStyles(
    val text: TextStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)
