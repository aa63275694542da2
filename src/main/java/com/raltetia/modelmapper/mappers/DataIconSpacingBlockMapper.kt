/*
 * Converts a state-styling block of DataIcon styles into one that carries only their spacing
 * properties. The object is stateless and usable as a plain function.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataIconStyles
import com.raltetia.network.model.SpacingStylingProperties

/** Maps own-style DataIcon styles to their spacing styles. */
internal object DataIconSpacingBlockMapper :
    (BasicStateStylingBlock<DataIconStyles>) -> BasicStateStylingBlock<SpacingStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<DataIconStyles>): BasicStateStylingBlock<SpacingStylingProperties> {
        // The selector returns a style's nullable spacing field. toBasicStateStylingBlock builds
        // the resulting block from it.
        return ownStyle.toBasicStateStylingBlock(DataIconSpacingSelector)
    }
}
