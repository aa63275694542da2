/*
 * Picks the container properties out of one static link style, giving null when none are set.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkContainerSelector : (StaticLinkStyles) -> ContainerStylingProperties? by {
    style -> style.container
}
