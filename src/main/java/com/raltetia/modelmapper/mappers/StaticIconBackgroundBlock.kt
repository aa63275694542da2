/*
 * Converts a state styling block of StaticIconStyles into one of BackgroundStylingProperties. It
 * delegates the work to toBasicStateStylingBlock, passing StaticIconBackgroundStyle as the
 * extractor for each icon style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconBackgroundBlock : (BasicStateStylingBlock<StaticIconStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<StaticIconStyles>): BasicStateStylingBlock<BackgroundStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(StaticIconBackgroundStyle)
    }
}
