/*
 * Turns a state-keyed progress-control styling block into one that holds only border properties:
 * the border selector is handed to toBasicStateStylingBlock, which builds the result block.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlBorderBlockMapper : (
    BasicStateStylingBlock<ProgressControlStyle>
) -> BasicStateStylingBlock<BorderStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ProgressControlStyle>
    ) = ownStyle.toBasicStateStylingBlock(
        ProgressControlBorderSelector
    )
}
