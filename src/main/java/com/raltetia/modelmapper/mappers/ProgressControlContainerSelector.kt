/*
 * Reads the container properties from one progress-control style; the nullable return type lets
 * the result be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlContainerSelector : (
    ProgressControlStyle
) -> ContainerStylingProperties? {
    override fun invoke(
        style: ProgressControlStyle
    ) = style.container
}
