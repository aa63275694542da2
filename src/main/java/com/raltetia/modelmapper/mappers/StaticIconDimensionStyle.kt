/*
 * Picks the dimension field out of a StaticIconStyles value and returns it unchanged, giving null
 * when that style sets none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconDimensionStyle : (StaticIconStyles) -> DimensionStylingProperties? {
    override fun invoke(style: StaticIconStyles): DimensionStylingProperties? = style.dimension
}
