/*
 * Turns a state-keyed progress-indicator styling block into one that holds only flex-child
 * properties: the indicator's flex-child selector is handed to toBasicStateStylingBlock, which
 * builds the result block.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorFlexChildBlockMapper : (
    BasicStateStylingBlock<ProgressIndicatorStyles>
) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ProgressIndicatorStyles>
    ) = ownStyle.toBasicStateStylingBlock(
        ProgressIndicatorFlexChildSelector
    )
}
