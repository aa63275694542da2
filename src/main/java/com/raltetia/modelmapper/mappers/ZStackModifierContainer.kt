package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ZStackStyle

/**
 * Maps a [BasicStateStylingBlock] of [ZStackStyle] to one of [ContainerStylingProperties],
 * selecting each state's container with [ZStackModifierContainerSelector].
 */
internal object ZStackModifierContainer : (
    BasicStateStylingBlock<ZStackStyle>,
    ) -> BasicStateStylingBlock<ContainerStylingProperties?> {
    /**
     * The output matches ZStackContainer's: nullable per state, because a state's style without a
     * container maps to null.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<ZStackStyle>): BasicStateStylingBlock<ContainerStylingProperties?> =
        ownStyle.toBasicStateStylingBlock(ZStackModifierContainerSelector)
}
