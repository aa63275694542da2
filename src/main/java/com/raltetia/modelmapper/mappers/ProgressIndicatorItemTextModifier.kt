/*
 * Converts a per-state block of indicator item styles into a per-state block holding only text
 * properties, using ProgressIndicatorItemTextSelector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.IndicatorStyles
import com.raltetia.network.model.TextStylingProperties

internal object ProgressIndicatorItemTextModifier :
    (BasicStateStylingBlock<IndicatorStyles>) -> BasicStateStylingBlock<TextStylingProperties> {
    /**
     * Unlike its sibling modifiers, this one names its parameter indicatorStyles, but it maps the
     * block the same way.
     */
    override fun invoke(indicatorStyles: BasicStateStylingBlock<IndicatorStyles>): BasicStateStylingBlock<TextStylingProperties> =
        indicatorStyles.toBasicStateStylingBlock(ProgressIndicatorItemTextSelector)
}
