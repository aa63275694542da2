package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ZStackContainerStylingProperties

/**
 * A z-stack's container group as a plain container group: the same alignment, shadow, overflow
 * and blur; a z-stack has no gap between its layered children.
 */
internal fun ZStackContainerStylingProperties.toContainerStyling(): ContainerStylingProperties =
    ContainerStylingProperties(
        justifyContent = justifyContent,
        alignItems = alignItems,
        shadow = shadow,
        overflow = overflow,
        gap = null,
        blur = blur,
    )
