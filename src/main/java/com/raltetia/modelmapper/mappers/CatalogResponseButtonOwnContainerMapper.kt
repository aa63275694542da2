/*
 * Produces a container-only block for the button's own styling by making exactly the same call as
 * CatalogResponseButtonContainerMapper, with CatalogResponseButtonContainerSelector, so for the
 * same input both run identical code.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

/**
 * Mapper for CatalogResponseButtonStyles container properties used by the button's own modifiers.
 */
internal object CatalogResponseButtonOwnContainerMapper :
    (BasicStateStylingBlock<CatalogResponseButtonStyles>) -> BasicStateStylingBlock<ContainerStylingProperties> {
    /**
     * Editing CatalogResponseButtonContainerSelector changes this result and that of
     * CatalogResponseButtonContainerMapper together.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>,
    ): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CatalogResponseButtonContainerSelector)
}
