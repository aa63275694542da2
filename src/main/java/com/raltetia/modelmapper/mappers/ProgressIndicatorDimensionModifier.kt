/*
 * Converts a per-state block of progress indicator styles into a per-state block holding only
 * dimension properties, using ProgressIndicatorDimensionSelector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorDimensionModifier :
    (BasicStateStylingBlock<ProgressIndicatorStyles>) -> BasicStateStylingBlock<DimensionStylingProperties> {
    /**
     * The object keeps no state, so its single instance can be reused for every styling block it
     * maps.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressIndicatorStyles>): BasicStateStylingBlock<DimensionStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ProgressIndicatorDimensionSelector)
}
