package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ZStackStyle

/**
 * Selects and returns the [FlexChildStylingProperties] from a [ZStackStyle].
 */
internal object ZStackFlexChildSelector : (ZStackStyle) -> FlexChildStylingProperties? by (ZStackStyle::flexChild)
