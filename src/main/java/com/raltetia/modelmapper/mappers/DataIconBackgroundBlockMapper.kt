/*
 * Converts a state-styling block of DataIcon styles into one that carries only their background
 * properties. The object is stateless and usable as a plain function.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataIconStyles

/** Maps own-style DataIcon styles to their background styles. */
internal object DataIconBackgroundBlockMapper :
    (BasicStateStylingBlock<DataIconStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<DataIconStyles>): BasicStateStylingBlock<BackgroundStylingProperties> {
        // The selector returns a style's nullable background field. toBasicStateStylingBlock
        // builds the resulting block from it.
        return ownStyle.toBasicStateStylingBlock(DataIconBackgroundSelector)
    }
}
