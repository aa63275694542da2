/*
 * Converts a state styling block of catalog response button styles into one of container
 * properties only, with CatalogResponseButtonContainerSelector doing the per-style extraction
 * inside toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

/**
 * Mapper for CatalogResponseButtonStyles container properties.
 */
internal object CatalogResponseButtonContainerMapper :
    (BasicStateStylingBlock<CatalogResponseButtonStyles>) -> BasicStateStylingBlock<ContainerStylingProperties> {
    /**
     * The same selector also backs CatalogResponseButtonOwnContainerMapper, so changing it affects
     * both mappers.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>,
    ): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CatalogResponseButtonContainerSelector)
}
