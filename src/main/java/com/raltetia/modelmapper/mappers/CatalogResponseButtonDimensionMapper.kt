/*
 * Maps a state styling block of catalog response button styles to one holding only dimension
 * properties, delegating the per-style lookup to the dimension selector through
 * toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.DimensionStylingProperties

/**
 * Mapper for CatalogResponseButtonStyles dimension properties.
 */
internal object CatalogResponseButtonDimensionMapper :
    (BasicStateStylingBlock<CatalogResponseButtonStyles>) -> BasicStateStylingBlock<DimensionStylingProperties> {
    /**
     * As a singleton function object, it can be called like a function or supplied wherever this
     * converter type is expected.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>,
    ): BasicStateStylingBlock<DimensionStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CatalogResponseButtonDimensionSelector)
}
