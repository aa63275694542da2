package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

/**
 * Returns null when the styles carry no container group.
 */
internal object CloseButtonContainerSelector : (CloseButtonStyles) -> ContainerStylingProperties? {
    override fun invoke(style: CloseButtonStyles): ContainerStylingProperties? = style.container
}
