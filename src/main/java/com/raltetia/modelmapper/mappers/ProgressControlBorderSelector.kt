/*
 * Reads the border properties from one progress-control style; the nullable return type lets the
 * result be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlBorderSelector : (
    ProgressControlStyle
) -> BorderStylingProperties? {
    override fun invoke(
        style: ProgressControlStyle
    ) = style.border
}
