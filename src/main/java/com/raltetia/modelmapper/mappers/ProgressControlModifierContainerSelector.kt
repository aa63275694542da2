/*
 * Reads the same container field as ProgressControlContainerSelector, so both selectors return the
 * same value for the same style. The result may be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlModifierContainerSelector : (
    ProgressControlStyle
) -> ContainerStylingProperties? {
    override fun invoke(
        style: ProgressControlStyle
    ) = style.container
}
