package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicTextStyle

/** A function that selects the background styling from a [BasicTextStyle] object. */
internal object BasicTextBackgroundSelector : (BasicTextStyle) -> BackgroundStylingProperties? {
    /**
     * Returns null whenever style.background is null, because no default is filled in.
     */
    override fun invoke(style: BasicTextStyle): BackgroundStylingProperties? = style.background
}
