/*
 * Reads the container properties from one progress-indicator style. The nullable return type lets
 * the result be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorContainerSelector : (
    ProgressIndicatorStyles
) -> ContainerStylingProperties? {
    override fun invoke(
        style: ProgressIndicatorStyles
    ) = style.container
}
