/*
 * Reads the border properties from one catalog response button style, giving null when none are
 * set; the border mapper uses it as its extraction step.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CatalogResponseButtonStyles

/**
 * Selector for extracting the border property from CatalogResponseButtonStyles.
 */
internal object CatalogResponseButtonBorderSelector :
    (CatalogResponseButtonStyles) -> BorderStylingProperties? {
    override fun invoke(style: CatalogResponseButtonStyles): BorderStylingProperties? = style.border
}
