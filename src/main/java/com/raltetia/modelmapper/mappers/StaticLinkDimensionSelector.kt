/*
 * Picks the dimension properties out of one static link style, giving null when none are set.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkDimensionSelector : (StaticLinkStyles) -> DimensionStylingProperties? by {
    style -> style.dimension
}
