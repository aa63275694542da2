/*
 * Converts a state-styling block of BasicText styles into one that carries only their background
 * properties. The object is stateless and usable as a plain function.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BasicTextStyle

/** Maps own-style BasicText styles to their background styles. */
internal object BasicTextBackgroundBlockMapper :
    (BasicStateStylingBlock<BasicTextStyle>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<BasicTextStyle>): BasicStateStylingBlock<BackgroundStylingProperties> {
        // The selector returns a style's nullable background field. toBasicStateStylingBlock
        // builds the resulting block from it.
        return ownStyle.toBasicStateStylingBlock(BasicTextBackgroundSelector)
    }
}
