/*
 * Takes the spacing properties from one catalog response button style, yielding null when none are
 * set; the spacing mapper uses it as its extraction step.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.SpacingStylingProperties

/**
 * Selector for extracting the spacing property from CatalogResponseButtonStyles.
 */
internal object CatalogResponseButtonSpacingSelector :
    (CatalogResponseButtonStyles) -> SpacingStylingProperties? {
    override fun invoke(style: CatalogResponseButtonStyles): SpacingStylingProperties? = style.spacing
}
