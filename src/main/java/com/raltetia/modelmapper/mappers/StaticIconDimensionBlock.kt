/*
 * Converts a state styling block of StaticIconStyles into one of DimensionStylingProperties. It
 * delegates the work to toBasicStateStylingBlock, passing StaticIconDimensionStyle as the
 * extractor for each icon style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconDimensionBlock : (BasicStateStylingBlock<StaticIconStyles>) -> BasicStateStylingBlock<DimensionStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<StaticIconStyles>): BasicStateStylingBlock<DimensionStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(StaticIconDimensionStyle)
    }
}
