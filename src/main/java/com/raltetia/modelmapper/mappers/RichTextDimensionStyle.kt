/*
 * Picks the dimension field out of a RichTextStyle and returns it unchanged, giving null when that
 * style sets none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.RichTextStyle

internal object RichTextDimensionStyle : (RichTextStyle) -> DimensionStylingProperties? {
    override fun invoke(style: RichTextStyle): DimensionStylingProperties? = style.dimension
}
