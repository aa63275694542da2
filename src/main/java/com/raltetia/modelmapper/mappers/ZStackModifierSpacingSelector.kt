package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.ZStackStyle

/**
 * Selects the [SpacingStylingProperties] from a [ZStackStyle].
 *
 * This mapper extracts and returns the spacing styling from the provided [ZStackStyle].
 *
 */
internal object ZStackModifierSpacingSelector : (ZStackStyle) -> SpacingStylingProperties? by (ZStackStyle::spacing)
