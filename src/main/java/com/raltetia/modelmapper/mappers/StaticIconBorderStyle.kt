/*
 * Picks the border field out of a StaticIconStyles value and returns it unchanged, giving null
 * when none is set.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconBorderStyle : (StaticIconStyles) -> BorderStylingProperties? {
    override fun invoke(style: StaticIconStyles): BorderStylingProperties? = style.border
}
