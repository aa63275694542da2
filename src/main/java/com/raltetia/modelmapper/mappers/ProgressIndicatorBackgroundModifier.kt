/*
 * Converts a per-state block of progress indicator styles into a per-state block holding only
 * background properties, using ProgressIndicatorBackgroundSelector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorBackgroundModifier :
    (BasicStateStylingBlock<ProgressIndicatorStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    /**
     * The selector is passed as a plain function value, so toBasicStateStylingBlock applies it to
     * each state's styles.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressIndicatorStyles>): BasicStateStylingBlock<BackgroundStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ProgressIndicatorBackgroundSelector)
}
