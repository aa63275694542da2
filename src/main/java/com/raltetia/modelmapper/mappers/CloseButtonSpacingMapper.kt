/*
 * Maps a state styling block of close button styles to spacing properties alone, using
 * CloseButtonSpacingSelector as the extraction step passed to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.SpacingStylingProperties

/**
 * Mapper for CloseButtonStyles spacing properties.
 */
internal object CloseButtonSpacingMapper :
    (BasicStateStylingBlock<CloseButtonStyles>) -> BasicStateStylingBlock<SpacingStylingProperties> {
    /**
     * Holding no state, the object can be shared by all callers and used as a plain function
     * value.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CloseButtonStyles>,
    ): BasicStateStylingBlock<SpacingStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CloseButtonSpacingSelector)
}
