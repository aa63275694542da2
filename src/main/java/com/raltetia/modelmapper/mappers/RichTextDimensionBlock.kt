/*
 * Converts a state styling block of RichTextStyle into one of DimensionStylingProperties. It
 * delegates the work to toBasicStateStylingBlock, passing RichTextDimensionStyle as the extractor
 * for each style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.RichTextStyle

internal object RichTextDimensionBlock : (BasicStateStylingBlock<RichTextStyle>) -> BasicStateStylingBlock<DimensionStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<RichTextStyle>): BasicStateStylingBlock<DimensionStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(RichTextDimensionStyle)
    }
}
