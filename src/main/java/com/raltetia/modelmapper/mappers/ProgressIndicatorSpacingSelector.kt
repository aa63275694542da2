/*
 * Reads the spacing properties from one progress-indicator style; the nullable return type lets
 * the result be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ProgressIndicatorStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object ProgressIndicatorSpacingSelector : (
    ProgressIndicatorStyles
) -> SpacingStylingProperties? {
    override fun invoke(
        style: ProgressIndicatorStyles
    ) = style.spacing
}
