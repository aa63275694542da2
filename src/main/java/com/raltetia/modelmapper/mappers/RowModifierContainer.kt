package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.RowStyle

/**
 * Maps a [BasicStateStylingBlock] of [RowStyle] to one of [ContainerStylingProperties],
 * selecting each state's container with [RowModifierContainerSelector].
 */
internal object RowModifierContainer : (
    BasicStateStylingBlock<RowStyle>,
    ) -> BasicStateStylingBlock<ContainerStylingProperties> {
    /**
     * Unlike the z-stack container mappers, the row container is read directly and non-null, so no
     * toContainerStyling conversion applies.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<RowStyle>): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(RowModifierContainerSelector)
}
