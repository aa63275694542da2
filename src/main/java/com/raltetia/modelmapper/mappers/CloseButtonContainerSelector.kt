package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

/**
 * Selector for extracting the container property from CloseButtonStyles.
 */
internal object CloseButtonContainerSelector :
    (CloseButtonStyles) -> ContainerStylingProperties? {
    /**
     * Null when no container is set on the close button style, and no default is supplied.
     */
    override fun invoke(style: CloseButtonStyles): ContainerStylingProperties? = style.container
}
