package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.IndicatorStyles

internal object ProgressIndicatorBackgroundModifier :
    (BasicStateStylingBlock<IndicatorStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    /**
     * Picks the background group through the shared selector object, so the lookup for this field
     * is defined in one place.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<IndicatorStyles>): BasicStateStylingBlock<BackgroundStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ProgressIndicatorBackgroundSelector)
}
