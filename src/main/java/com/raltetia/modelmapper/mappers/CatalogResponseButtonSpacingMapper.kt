/*
 * Narrows a state styling block of catalog response button styles to spacing properties alone,
 * passing the spacing selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.SpacingStylingProperties

/**
 * Mapper for CatalogResponseButtonStyles spacing properties.
 */
internal object CatalogResponseButtonSpacingMapper :
    (BasicStateStylingBlock<CatalogResponseButtonStyles>) -> BasicStateStylingBlock<SpacingStylingProperties> {
    /**
     * Stateless, so the single object can be shared and passed around as a plain function value.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>,
    ): BasicStateStylingBlock<SpacingStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CatalogResponseButtonSpacingSelector)
}
