/*
 * Turns a state styling block of close button styles into one carrying only flex child properties,
 * letting CloseButtonFlexChildSelector extract them inside toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.FlexChildStylingProperties

/**
 * Mapper for CloseButtonStyles flex child properties.
 */
internal object CloseButtonFlexChildMapper :
    (BasicStateStylingBlock<CloseButtonStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    /**
     * The selector returns null for a style without flex child properties; the result block is
     * built from whatever it returns.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CloseButtonStyles>,
    ): BasicStateStylingBlock<FlexChildStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CloseButtonFlexChildSelector)
}
