/*
 * Picks the container properties out of a CreativeResponseStyles, giving null when it has none;
 * CreativeResponseContainerModifiers passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.CreativeResponseStyles

internal object CreativeResponseContainerSelector : (CreativeResponseStyles) -> ContainerStylingProperties? {
    override fun invoke(style: CreativeResponseStyles): ContainerStylingProperties? = style.container
}
