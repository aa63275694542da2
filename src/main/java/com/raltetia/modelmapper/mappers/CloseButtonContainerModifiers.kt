/*
 * Narrows a BasicStateStylingBlock of CloseButtonStyles to one typed as ContainerStylingProperties
 * by handing CloseButtonContainerSelector to toBasicStateStylingBlock, which alone decides how the
 * selector is applied.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

internal object CloseButtonContainerModifiers :
    (BasicStateStylingBlock<CloseButtonStyles>) -> BasicStateStylingBlock<ContainerStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CloseButtonStyles>
    ): BasicStateStylingBlock<ContainerStylingProperties> = ownStyle.toBasicStateStylingBlock(CloseButtonContainerSelector)
}
