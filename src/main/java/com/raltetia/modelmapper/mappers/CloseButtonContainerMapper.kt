/*
 * Reduces a state styling block of close button styles to container properties only, handing
 * CloseButtonContainerSelector to toBasicStateStylingBlock to extract them.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

/**
 * Mapper for CloseButtonStyles container properties.
 */
internal object CloseButtonContainerMapper :
    (BasicStateStylingBlock<CloseButtonStyles>) -> BasicStateStylingBlock<ContainerStylingProperties> {
    /**
     * As a stateless object implementing the function type, it can be called directly or passed as
     * a converter.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CloseButtonStyles>,
    ): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CloseButtonContainerSelector)
}
