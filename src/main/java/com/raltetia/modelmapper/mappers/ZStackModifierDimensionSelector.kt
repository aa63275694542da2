package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ZStackStyle

/**
 * Selects the [DimensionStylingProperties] from a [ZStackStyle].
 *
 * This mapper extracts and returns the dimension styling properties
 * from the provided [ZStackStyle].
 *
 */
internal object ZStackModifierDimensionSelector : (ZStackStyle) -> DimensionStylingProperties? by (ZStackStyle::dimension)
