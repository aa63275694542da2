package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.DimensionStylingProperties

/**
 * Selector for extracting the dimension property from CloseButtonStyles.
 */
internal object CloseButtonDimensionSelector :
    (CloseButtonStyles) -> DimensionStylingProperties? {
    /**
     * Null when no dimension is set, otherwise returned as is with no default.
     */
    override fun invoke(style: CloseButtonStyles): DimensionStylingProperties? = style.dimension
}
