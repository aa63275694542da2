/*
 * Turns a state-keyed progress-indicator styling block into one that holds only container
 * properties: the indicator's container selector is handed to toBasicStateStylingBlock, which
 * builds the result block.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorContainerBlockMapper : (
    BasicStateStylingBlock<ProgressIndicatorStyles>
) -> BasicStateStylingBlock<ContainerStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ProgressIndicatorStyles>
    ) = ownStyle.toBasicStateStylingBlock(
        ProgressIndicatorContainerSelector
    )
}
