/*
 * Converts a per-state block of progress indicator styles into a per-state block holding only
 * border properties, using ProgressIndicatorBorderSelector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorBorderModifier :
    (BasicStateStylingBlock<ProgressIndicatorStyles>) -> BasicStateStylingBlock<BorderStylingProperties> {
    /**
     * The object keeps no state, so its single instance can be shared by every caller.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressIndicatorStyles>): BasicStateStylingBlock<BorderStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ProgressIndicatorBorderSelector)
}
