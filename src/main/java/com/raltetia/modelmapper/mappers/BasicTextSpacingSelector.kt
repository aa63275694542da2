package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicTextStyle
import com.raltetia.network.model.SpacingStylingProperties

/** A function that selects the spacing styling from a [BasicTextStyle] object. */
internal object BasicTextSpacingSelector : (BasicTextStyle) -> SpacingStylingProperties? {
    /**
     * Returns null whenever style.spacing is null, because no default is filled in.
     */
    override fun invoke(style: BasicTextStyle): SpacingStylingProperties? = style.spacing
}
