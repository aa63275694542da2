/*
 * Narrows a state styling block of catalog response button styles to a block of background
 * properties only, by handing the background selector to toBasicStateStylingBlock, which builds
 * the result from it.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogResponseButtonStyles

/**
 * Mapper for CatalogResponseButtonStyles background properties.
 */
internal object CatalogResponseButtonBackgroundMapper :
    (BasicStateStylingBlock<CatalogResponseButtonStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    /**
     * Being a stateless object that implements the function type, it can be passed wherever such a
     * converter is expected or called directly.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>,
    ): BasicStateStylingBlock<BackgroundStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CatalogResponseButtonBackgroundSelector)
}
