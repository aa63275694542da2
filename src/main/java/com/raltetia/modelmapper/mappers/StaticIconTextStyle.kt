/*
 * Picks the text field out of a StaticIconStyles value and returns it unchanged, giving null when
 * none is set.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.StaticIconStyles
import com.raltetia.network.model.TextStylingProperties

internal object StaticIconTextStyle : (StaticIconStyles) -> TextStylingProperties? {
    override fun invoke(style: StaticIconStyles): TextStylingProperties? = style.text
}
