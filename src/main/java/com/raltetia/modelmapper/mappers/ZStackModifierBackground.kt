package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ZStackStyle

/**
 * Maps a [BasicStateStylingBlock] of [ZStackStyle] to one of [BackgroundStylingProperties],
 * selecting each state's background with [ZStackModifierBackgroundSelector].
 */
internal object ZStackModifierBackground : (
    BasicStateStylingBlock<ZStackStyle>,
    ) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    /**
     * Background values are taken directly from ZStackStyle::background, so any defaulting or
     * conversion must happen before this mapper runs.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<ZStackStyle>): BasicStateStylingBlock<BackgroundStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ZStackModifierBackgroundSelector)
}
