package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicTextStyle
import com.raltetia.network.model.FlexChildStylingProperties

/** A function that selects the flex-child styling from a [BasicTextStyle] object. */
internal object BasicTextFlexChildSelector : (BasicTextStyle) -> FlexChildStylingProperties? {
    /**
     * Returns null whenever style.flexChild is null, because no default is filled in here.
     */
    override fun invoke(style: BasicTextStyle): FlexChildStylingProperties? = style.flexChild
}
