/*
 * Picks the flexChild field out of a StaticIconStyles value and returns it unchanged, giving null
 * when that style sets none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconFlexChildStyle : (StaticIconStyles) -> FlexChildStylingProperties? {
    override fun invoke(style: StaticIconStyles): FlexChildStylingProperties? = style.flexChild
}
