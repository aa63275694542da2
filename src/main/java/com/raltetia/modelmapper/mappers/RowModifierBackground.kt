package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.RowStyle

/**
 * Maps a [BasicStateStylingBlock] of [RowStyle] to one of [BackgroundStylingProperties],
 * selecting each state's background with [RowModifierBackgroundSelector].
 */
internal object RowModifierBackground : (
    BasicStateStylingBlock<RowStyle>,
    ) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    /**
     * This object only picks the selector; which background each state gets is decided by
     * RowModifierBackgroundSelector, not here.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<RowStyle>): BasicStateStylingBlock<BackgroundStylingProperties> =
        ownStyle.toBasicStateStylingBlock(RowModifierBackgroundSelector)
}
