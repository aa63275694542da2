package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataIconStyles
import com.raltetia.network.model.SpacingStylingProperties

/** A function that selects the spacing styling from a [DataIconStyles] object. */
internal object DataIconSpacingSelector : (DataIconStyles) -> SpacingStylingProperties? {
    /**
     * Returns null whenever style.spacing is null, because no default is filled in.
     */
    override fun invoke(style: DataIconStyles): SpacingStylingProperties? = style.spacing
}
