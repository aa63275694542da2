package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataIconStyles
import com.raltetia.network.model.DimensionStylingProperties

/** A function that selects the dimension styling from a [DataIconStyles] object. */
internal object DataIconDimensionSelector : (DataIconStyles) -> DimensionStylingProperties? {
    /**
     * Returns null whenever style.dimension is null, because no default is filled in.
     */
    override fun invoke(style: DataIconStyles): DimensionStylingProperties? = style.dimension
}
