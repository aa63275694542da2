package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataIconStyles
import com.raltetia.network.model.FlexChildStylingProperties

/** A function that selects the flex-child styling from a [DataIconStyles] object. */
internal object DataIconFlexChildSelector : (DataIconStyles) -> FlexChildStylingProperties? {
    /**
     * Returns null whenever style.flexChild is null, because no default is filled in.
     */
    override fun invoke(style: DataIconStyles): FlexChildStylingProperties? = style.flexChild
}
