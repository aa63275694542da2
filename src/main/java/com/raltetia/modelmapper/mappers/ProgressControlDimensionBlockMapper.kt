/*
 * Turns a state-keyed progress-control styling block into one that holds only dimension
 * properties: the dimension selector is handed to toBasicStateStylingBlock, which builds the
 * result block.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlDimensionBlockMapper : (
    BasicStateStylingBlock<ProgressControlStyle>
) -> BasicStateStylingBlock<DimensionStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ProgressControlStyle>
    ) = ownStyle.toBasicStateStylingBlock(
        ProgressControlDimensionSelector
    )
}
