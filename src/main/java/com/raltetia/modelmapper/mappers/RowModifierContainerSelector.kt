package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.RowStyle

/**
 * Selects and returns the [ContainerStylingProperties] from a [RowStyle].
 */
internal object RowModifierContainerSelector : (RowStyle) -> ContainerStylingProperties? by (RowStyle::container)
