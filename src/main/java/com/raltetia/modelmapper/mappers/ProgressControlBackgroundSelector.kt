/*
 * Reads the background properties from one progress-control style; the nullable return type lets
 * the result be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlBackgroundSelector : (
    ProgressControlStyle
) -> BackgroundStylingProperties? {
    override fun invoke(
        style: ProgressControlStyle
    ) = style.background
}
