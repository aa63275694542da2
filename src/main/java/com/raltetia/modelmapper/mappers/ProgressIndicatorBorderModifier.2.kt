package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.IndicatorStyles

internal object ProgressIndicatorBorderModifier :
    (BasicStateStylingBlock<IndicatorStyles>) -> BasicStateStylingBlock<BorderStylingProperties> {
    /**
     * Picks the border group out of IndicatorStyles through ProgressIndicatorBorderSelector;
     * changing the selector changes which group ends up in the result.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<IndicatorStyles>): BasicStateStylingBlock<BorderStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ProgressIndicatorBorderSelector)
}
