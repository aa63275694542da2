package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataIconStyles
import com.raltetia.network.model.TextStylingProperties

/** A function that selects the text styling from a [DataIconStyles] object. */
internal object DataIconTextSelector : (DataIconStyles) -> TextStylingProperties? {
    /**
     * Returns null whenever style.text is null, because no default is supplied.
     */
    override fun invoke(style: DataIconStyles): TextStylingProperties? = style.text
}
