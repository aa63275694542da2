package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Style groups of a rich text node; each group may be absent.
 */
@Serializable
data class RichTextStyle(
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val text: TextStylingProperties? = null,
)
