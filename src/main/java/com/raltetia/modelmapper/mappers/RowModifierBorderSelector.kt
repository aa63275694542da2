package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.RowStyle

/**
 * Selects and returns the [BorderStylingProperties] from a [RowStyle].
 */
internal object RowModifierBorderSelector : (RowStyle) -> BorderStylingProperties? by (RowStyle::border)
