/*
 * Converts a state styling block of StaticIconStyles into one of BorderStylingProperties. It
 * delegates the work to toBasicStateStylingBlock, passing StaticIconBorderStyle as the extractor
 * for each style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconBorderBlock : (BasicStateStylingBlock<StaticIconStyles>) -> BasicStateStylingBlock<BorderStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<StaticIconStyles>): BasicStateStylingBlock<BorderStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(StaticIconBorderStyle)
    }
}
