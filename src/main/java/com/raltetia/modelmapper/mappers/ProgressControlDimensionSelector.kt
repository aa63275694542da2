/*
 * Reads the dimension properties from one progress-control style; the nullable return type lets
 * the result be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlDimensionSelector : (
    ProgressControlStyle
) -> DimensionStylingProperties? {
    override fun invoke(
        style: ProgressControlStyle
    ) = style.dimension
}
