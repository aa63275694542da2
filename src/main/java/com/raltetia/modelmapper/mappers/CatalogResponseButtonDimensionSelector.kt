/*
 * Returns the dimension properties of one catalog response button style, or null when that style
 * defines none; the dimension mapper relies on it.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.DimensionStylingProperties

/**
 * Selector for extracting the dimension property from CatalogResponseButtonStyles.
 */
internal object CatalogResponseButtonDimensionSelector :
    (CatalogResponseButtonStyles) -> DimensionStylingProperties? {
    override fun invoke(style: CatalogResponseButtonStyles): DimensionStylingProperties? = style.dimension
}
