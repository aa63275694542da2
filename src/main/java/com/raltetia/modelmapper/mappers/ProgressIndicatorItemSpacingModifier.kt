/*
 * Converts a per-state block of indicator item styles into a per-state block holding only spacing
 * properties, using ProgressIndicatorItemSpacingSelector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.IndicatorStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object ProgressIndicatorItemSpacingModifier :
    (BasicStateStylingBlock<IndicatorStyles>) -> BasicStateStylingBlock<SpacingStylingProperties> {
    /**
     * The selector is passed as a plain function value, so toBasicStateStylingBlock applies it to
     * each state's styles.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<IndicatorStyles>): BasicStateStylingBlock<SpacingStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ProgressIndicatorItemSpacingSelector)
}
