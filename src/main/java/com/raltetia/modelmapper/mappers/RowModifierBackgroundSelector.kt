package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.RowStyle

/**
 * Selects the [BackgroundStylingProperties] of a [RowStyle]; null when the style has none.
 */
internal object RowModifierBackgroundSelector : (RowStyle) -> BackgroundStylingProperties? by (RowStyle::background)
