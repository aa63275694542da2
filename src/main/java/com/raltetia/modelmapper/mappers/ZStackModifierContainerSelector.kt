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
internal object ZStackModifierContainerSelector : (ZStackStyle) -> ContainerStylingProperties? {
    /**
     * Behaves the same as ZStackContainerSelector: with no container, toContainerStyling is
     * skipped and null is returned.
     */
    override fun invoke(style: ZStackStyle): ContainerStylingProperties? =
        style.container?.toContainerStyling()
}
