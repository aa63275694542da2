/*
 * Picks the dimension group from one indicator item style, giving null when that style sets none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.IndicatorStyles

internal object ProgressIndicatorItemDimensionSelector : (IndicatorStyles) -> DimensionStylingProperties? {
    override fun invoke(style: IndicatorStyles): DimensionStylingProperties? = style.dimension
}
