/*
 * Picks the flexChild field out of a StaticImageStyles value and returns it unchanged, giving null
 * when that style sets none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.StaticImageStyles

internal object StaticImageFlexChildStyle : (StaticImageStyles) -> FlexChildStylingProperties? {
    override fun invoke(style: StaticImageStyles): FlexChildStylingProperties? = style.flexChild
}
