package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.RowStyle

/**
 * Maps a [BasicStateStylingBlock] of [RowStyle] to one of [BorderStylingProperties],
 * selecting each state's border with [RowModifierBorderSelector].
 */
internal object RowModifierBorder : (
    BasicStateStylingBlock<RowStyle>,
    ) -> BasicStateStylingBlock<BorderStylingProperties> {
    /**
     * Border values pass through unchanged, because the selector is just the RowStyle::border
     * reference with no conversion or defaulting.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<RowStyle>): BasicStateStylingBlock<BorderStylingProperties> =
        ownStyle.toBasicStateStylingBlock(RowModifierBorderSelector)
}
