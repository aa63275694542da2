/*
 * Converts a state-styling block of BasicText styles into one that carries only their text
 * properties. The object is stateless and usable as a plain function.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BasicTextStyle
import com.raltetia.network.model.TextStylingProperties

/** Maps own-style BasicText styles to their text styles. */
internal object BasicTextTextBlockMapper :
    (BasicStateStylingBlock<BasicTextStyle>) -> BasicStateStylingBlock<TextStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<BasicTextStyle>): BasicStateStylingBlock<TextStylingProperties> {
        // The selector returns a style's nullable text field. toBasicStateStylingBlock builds the
        // block from it.
        return ownStyle.toBasicStateStylingBlock(BasicTextTextSelector)
    }
}
