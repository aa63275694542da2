package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ZStackStyle

/**
 * Selects the [ContainerStylingProperties] from a [ZStackStyle]
 *
 * Converts the z-stack container styling of the given [ZStackStyle],
 * or returns null when it has none.
 *
 */
internal object ZStackContainerSelector : (ZStackStyle) -> ContainerStylingProperties? {
    /**
     * The safe call skips toContainerStyling when the style has no container, so those states map
     * to null.
     */
    override fun invoke(style: ZStackStyle): ContainerStylingProperties? =
        style.container?.toContainerStyling()
}
