/*
 * Reduces a state styling block of catalog response button styles to one carrying only border
 * properties, passing the border selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CatalogResponseButtonStyles

/**
 * Mapper for CatalogResponseButtonStyles border properties.
 */
internal object CatalogResponseButtonBorderMapper :
    (BasicStateStylingBlock<CatalogResponseButtonStyles>) -> BasicStateStylingBlock<BorderStylingProperties> {
    /**
     * Holds no state, so one shared instance can serve every caller and be handed around as a
     * plain function value.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>,
    ): BasicStateStylingBlock<BorderStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CatalogResponseButtonBorderSelector)
}
