/*
 * Converts a per-state block of progress indicator styles into a per-state block holding only
 * spacing properties, using ProgressIndicatorSpacingSelector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ProgressIndicatorStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object ProgressIndicatorSpacingModifier :
    (BasicStateStylingBlock<ProgressIndicatorStyles>) -> BasicStateStylingBlock<SpacingStylingProperties> {
    /**
     * The object keeps no state, so its single instance can be reused for every styling block it
     * maps.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressIndicatorStyles>): BasicStateStylingBlock<SpacingStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ProgressIndicatorSpacingSelector)
}
