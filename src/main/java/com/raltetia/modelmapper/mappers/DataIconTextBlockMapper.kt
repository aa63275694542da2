/*
 * Converts a state-styling block of DataIcon styles into one that carries only their text
 * properties. The object is stateless and usable as a plain function.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataIconStyles
import com.raltetia.network.model.TextStylingProperties

/** Maps own-style DataIcon styles to their text styles. */
internal object DataIconTextBlockMapper :
    (BasicStateStylingBlock<DataIconStyles>) -> BasicStateStylingBlock<TextStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<DataIconStyles>): BasicStateStylingBlock<TextStylingProperties> {
        // The selector returns a style's nullable text field. toBasicStateStylingBlock builds the
        // block from it.
        return ownStyle.toBasicStateStylingBlock(DataIconTextSelector)
    }
}
