/*
 * Converts a state-styling block of BasicText styles into one that carries only their spacing
 * properties. The object is stateless and usable as a plain function.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BasicTextStyle
import com.raltetia.network.model.SpacingStylingProperties

/** Maps own-style BasicText styles to their spacing styles. */
internal object BasicTextSpacingBlockMapper :
    (BasicStateStylingBlock<BasicTextStyle>) -> BasicStateStylingBlock<SpacingStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<BasicTextStyle>): BasicStateStylingBlock<SpacingStylingProperties> {
        // The selector returns a style's nullable spacing field. toBasicStateStylingBlock builds
        // the resulting block from it.
        return ownStyle.toBasicStateStylingBlock(BasicTextSpacingSelector)
    }
}
