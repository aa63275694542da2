/*
 * Converts a state styling block of StaticIconStyles into one of FlexChildStylingProperties. It
 * delegates the work to toBasicStateStylingBlock, passing StaticIconFlexChildStyle as the
 * extractor for each icon style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconFlexChildBlock : (BasicStateStylingBlock<StaticIconStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<StaticIconStyles>): BasicStateStylingBlock<FlexChildStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(StaticIconFlexChildStyle)
    }
}
