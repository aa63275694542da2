/*
 * Converts a state styling block of StaticIconStyles into one of TextStylingProperties. It
 * delegates the work to toBasicStateStylingBlock, passing StaticIconTextStyle as the extractor for
 * each style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.StaticIconStyles
import com.raltetia.network.model.TextStylingProperties

internal object StaticIconTextBlock : (BasicStateStylingBlock<StaticIconStyles>) -> BasicStateStylingBlock<TextStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<StaticIconStyles>): BasicStateStylingBlock<TextStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(StaticIconTextStyle)
    }
}
