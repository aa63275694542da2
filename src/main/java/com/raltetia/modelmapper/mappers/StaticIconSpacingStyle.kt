/*
 * Picks the spacing field out of a StaticIconStyles value and returns it unchanged, giving null
 * when none is set.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconSpacingStyle : (StaticIconStyles) -> SpacingStylingProperties? {
    override fun invoke(style: StaticIconStyles): SpacingStylingProperties? = style.spacing
}
