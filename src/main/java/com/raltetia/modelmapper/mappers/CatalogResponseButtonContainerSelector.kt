/*
 * Extracts the container properties from one catalog response button style, or null when absent;
 * both CatalogResponseButtonContainerMapper and CatalogResponseButtonOwnContainerMapper pass it to
 * toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

/**
 * Selector for extracting the container property from CatalogResponseButtonStyles.
 */
internal object CatalogResponseButtonContainerSelector :
    (CatalogResponseButtonStyles) -> ContainerStylingProperties? {
    override fun invoke(style: CatalogResponseButtonStyles): ContainerStylingProperties? = style.container
}
