/*
 * Turns a state-keyed progress-control styling block into one that holds only flex-child
 * properties: ProgressControlFlexChildSelector is handed to toBasicStateStylingBlock as the
 * function applied to each style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlFlexChildBlockMapper : (
    BasicStateStylingBlock<ProgressControlStyle>
) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ProgressControlStyle>
    ) = ownStyle.toBasicStateStylingBlock(
        ProgressControlFlexChildSelector
    )
}
