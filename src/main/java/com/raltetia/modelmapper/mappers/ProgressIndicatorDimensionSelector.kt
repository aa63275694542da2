/*
 * Picks the dimension group from one progress indicator style, giving null when that style sets
 * none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorDimensionSelector : (ProgressIndicatorStyles) -> DimensionStylingProperties? {
    override fun invoke(style: ProgressIndicatorStyles): DimensionStylingProperties? = style.dimension
}
