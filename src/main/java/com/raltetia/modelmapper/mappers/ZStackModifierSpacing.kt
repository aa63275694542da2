package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.ZStackStyle

/**
 * Maps a [BasicStateStylingBlock] of [ZStackStyle] to one of [SpacingStylingProperties],
 * selecting each state's spacing with [ZStackModifierSpacingSelector].
 */
internal object ZStackModifierSpacing : (
    BasicStateStylingBlock<ZStackStyle>,
    ) -> BasicStateStylingBlock<SpacingStylingProperties> {
    /**
     * Spacing passes through unchanged via the ZStackStyle::spacing reference; changing that
     * property's type breaks the selector's non-null signature.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<ZStackStyle>): BasicStateStylingBlock<SpacingStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ZStackModifierSpacingSelector)
}
