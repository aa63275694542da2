/*
 * Turns a state-keyed progress-control styling block into one that holds only container
 * properties: the container selector is handed to toBasicStateStylingBlock, which builds the
 * result block.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlContainerBlockMapper : (
    BasicStateStylingBlock<ProgressControlStyle>
) -> BasicStateStylingBlock<ContainerStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ProgressControlStyle>
    ) = ownStyle.toBasicStateStylingBlock(
        ProgressControlContainerSelector
    )
}
