/*
 * Picks the background properties out of a single catalog response button style and yields null
 * when that style sets none; the background mapper feeds it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.CatalogResponseButtonStyles

/**
 * Selector for extracting the background property from CatalogResponseButtonStyles.
 */
internal object CatalogResponseButtonBackgroundSelector :
    (CatalogResponseButtonStyles) -> BackgroundStylingProperties? {
    override fun invoke(style: CatalogResponseButtonStyles): BackgroundStylingProperties? = style.background
}
