package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Style groups of the image carousel itself; each group may be absent.
 */
@Serializable
data class DataImageCarouselStyles(
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)
