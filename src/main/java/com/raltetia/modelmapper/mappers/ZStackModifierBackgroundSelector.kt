package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.ZStackStyle

/**
 * Selects the [BackgroundStylingProperties] from a [ZStackStyle].
 *
 * This mapper extracts and returns the background styling properties from
 * the provided [ZStackStyle].
 *
 */
internal object ZStackModifierBackgroundSelector : (ZStackStyle) -> BackgroundStylingProperties? by (ZStackStyle::background)
