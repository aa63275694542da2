package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ZStackStyle

/**
 * Maps a [BasicStateStylingBlock] of [ZStackStyle] to one of [BorderStylingProperties],
 * selecting each state's border with [ZStackModifierBorderSelector].
 */
internal object ZStackModifierBorder : (
    BasicStateStylingBlock<ZStackStyle>,
    ) -> BasicStateStylingBlock<BorderStylingProperties> {
    /**
     * Border values pass through unchanged via ZStackStyle::border; this mapper adds no logic
     * beyond pairing the block with its selector.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<ZStackStyle>): BasicStateStylingBlock<BorderStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ZStackModifierBorderSelector)
}
