/*
 * Converts a state-styling block of DataIcon styles into one that carries only their dimension
 * properties. The object is stateless and usable as a plain function.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataIconStyles
import com.raltetia.network.model.DimensionStylingProperties

/** Maps own-style DataIcon styles to their dimension styles. */
internal object DataIconDimensionBlockMapper :
    (BasicStateStylingBlock<DataIconStyles>) -> BasicStateStylingBlock<DimensionStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<DataIconStyles>): BasicStateStylingBlock<DimensionStylingProperties> {
        // The selector returns a style's nullable dimension field. toBasicStateStylingBlock builds
        // the resulting block from it.
        return ownStyle.toBasicStateStylingBlock(DataIconDimensionSelector)
    }
}
