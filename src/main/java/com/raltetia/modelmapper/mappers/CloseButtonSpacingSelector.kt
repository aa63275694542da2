package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.SpacingStylingProperties

/**
 * Selector for extracting the spacing property from CloseButtonStyles.
 */
internal object CloseButtonSpacingSelector :
    (CloseButtonStyles) -> SpacingStylingProperties? {
    /**
     * Null when no spacing is set, otherwise the value passes through unchanged.
     */
    override fun invoke(style: CloseButtonStyles): SpacingStylingProperties? = style.spacing
}
