package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ProgressControlStyle

/**
 * Selects the flex-child group of a progress control's style; null when the style has none.
 */
internal object ProgressControlFlexChildSelector : (
    ProgressControlStyle
) -> FlexChildStylingProperties? {
    override fun invoke(
        style: ProgressControlStyle
    ) = style.flexChild
}
