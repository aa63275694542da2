package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ZStackStyle

/**
 * Selects the [BorderStylingProperties] from a [ZStackStyle].
 *
 * This mapper extracts and returns the border styling properties from
 * the provided [ZStackStyle].
 *
 */
internal object ZStackModifierBorderSelector : (ZStackStyle) -> BorderStylingProperties? by (ZStackStyle::border)
