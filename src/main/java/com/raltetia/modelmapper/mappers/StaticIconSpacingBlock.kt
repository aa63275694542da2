/*
 * Converts a state styling block of StaticIconStyles into one of SpacingStylingProperties. It
 * delegates the work to toBasicStateStylingBlock, passing StaticIconSpacingStyle as the extractor
 * for each style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconSpacingBlock : (BasicStateStylingBlock<StaticIconStyles>) -> BasicStateStylingBlock<SpacingStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<StaticIconStyles>): BasicStateStylingBlock<SpacingStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(StaticIconSpacingStyle)
    }
}
