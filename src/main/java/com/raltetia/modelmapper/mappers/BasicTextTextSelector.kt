package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicTextStyle
import com.raltetia.network.model.TextStylingProperties

/** A function that selects the text styling from a [BasicTextStyle] object. */
internal object BasicTextTextSelector : (BasicTextStyle) -> TextStylingProperties? {
    /**
     * Returns null whenever style.text is null, because no default is supplied.
     */
    override fun invoke(style: BasicTextStyle): TextStylingProperties? = style.text
}
