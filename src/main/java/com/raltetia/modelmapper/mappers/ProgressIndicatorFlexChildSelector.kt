/*
 * Reads the flexChild properties from one progress-indicator style. The nullable return type lets
 * the result be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorFlexChildSelector : (
    ProgressIndicatorStyles
) -> FlexChildStylingProperties? {
    override fun invoke(
        style: ProgressIndicatorStyles
    ) = style.flexChild
}
