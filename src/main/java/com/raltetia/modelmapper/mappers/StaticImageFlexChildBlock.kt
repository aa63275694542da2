/*
 * Converts a state styling block of StaticImageStyles into one of FlexChildStylingProperties. It
 * delegates the work to toBasicStateStylingBlock, passing StaticImageFlexChildStyle as the
 * extractor for each image style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.StaticImageStyles

internal object StaticImageFlexChildBlock : (BasicStateStylingBlock<StaticImageStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<StaticImageStyles>): BasicStateStylingBlock<FlexChildStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(StaticImageFlexChildStyle)
    }
}
