package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.FlexChildStylingProperties

/**
 * Selector for extracting the flex child property from CloseButtonStyles.
 */
internal object CloseButtonFlexChildSelector :
    (CloseButtonStyles) -> FlexChildStylingProperties? {
    /**
     * Null when the style sets no flexChild, and no default is substituted.
     */
    override fun invoke(style: CloseButtonStyles): FlexChildStylingProperties? = style.flexChild
}
