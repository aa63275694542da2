/*
 * Reads the spacing properties from one progress-control style; the nullable return type lets the
 * result be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ProgressControlStyle
import com.raltetia.network.model.SpacingStylingProperties

internal object ProgressControlSpacingSelector : (
    ProgressControlStyle
) -> SpacingStylingProperties? {
    override fun invoke(
        style: ProgressControlStyle
    ) = style.spacing
}
