/*
 * Picks the background field out of a StaticIconStyles value and returns it unchanged, giving null
 * when that style sets none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconBackgroundStyle : (StaticIconStyles) -> BackgroundStylingProperties? {
    override fun invoke(style: StaticIconStyles): BackgroundStylingProperties? = style.background
}
