/*
 * Converts a per-state block of indicator item styles into a per-state block holding only flex
 * child properties, using ProgressIndicatorItemFlexChildSelector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.IndicatorStyles

internal object ProgressIndicatorItemFlexChildModifier :
    (BasicStateStylingBlock<IndicatorStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    /**
     * The object keeps no state, so its single instance can be shared by every caller.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<IndicatorStyles>): BasicStateStylingBlock<FlexChildStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ProgressIndicatorItemFlexChildSelector)
}
