package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicTextStyle
import com.raltetia.network.model.DimensionStylingProperties

/** A function that selects the dimension styling from a [BasicTextStyle] object. */
internal object BasicTextDimensionSelector : (BasicTextStyle) -> DimensionStylingProperties? {
    /**
     * Returns null whenever style.dimension is null, because no default is filled in.
     */
    override fun invoke(style: BasicTextStyle): DimensionStylingProperties? = style.dimension
}
