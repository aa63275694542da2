/*
 * Converts a state-styling block of DataIcon styles into one that carries only their flex-child
 * properties. The object is stateless and usable as a plain function.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataIconStyles
import com.raltetia.network.model.FlexChildStylingProperties

/** Maps own-style DataIcon styles to their flex-child styles. */
internal object DataIconFlexChildBlockMapper :
    (BasicStateStylingBlock<DataIconStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<DataIconStyles>): BasicStateStylingBlock<FlexChildStylingProperties> {
        // The selector returns a style's nullable flexChild field. toBasicStateStylingBlock builds
        // the resulting block from it.
        return ownStyle.toBasicStateStylingBlock(DataIconFlexChildSelector)
    }
}
