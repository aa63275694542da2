package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ZStackStyle

/**
 * Maps a [BasicStateStylingBlock] of [ZStackStyle] to one of [DimensionStylingProperties],
 * selecting each state's dimension with [ZStackModifierDimensionSelector].
 */
internal object ZStackModifierDimension : (
    BasicStateStylingBlock<ZStackStyle>,
    ) -> BasicStateStylingBlock<DimensionStylingProperties> {
    /**
     * Dimension values pass through as is via ZStackStyle::dimension; nothing here converts,
     * validates or defaults them for any state.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<ZStackStyle>): BasicStateStylingBlock<DimensionStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ZStackModifierDimensionSelector)
}
