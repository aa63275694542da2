package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ZStackStyle

/**
 * Maps a [BasicStateStylingBlock] of [ZStackStyle] to one of [ContainerStylingProperties],
 * selecting each state's container with [ZStackContainerSelector].
 */
internal object ZStackContainer : (
    BasicStateStylingBlock<ZStackStyle>,
    ) -> BasicStateStylingBlock<ContainerStylingProperties?> {
    /**
     * The element type is nullable because the selector yields null for any state whose style has
     * no container.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<ZStackStyle>): BasicStateStylingBlock<ContainerStylingProperties?> =
        ownStyle.toBasicStateStylingBlock(ZStackContainerSelector)
}
