package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.DataIconStyles

/** A function that selects the background styling from a [DataIconStyles] object. */
internal object DataIconBackgroundSelector : (DataIconStyles) -> BackgroundStylingProperties? {
    /**
     * Returns null whenever style.background is null, because no default is filled in.
     */
    override fun invoke(style: DataIconStyles): BackgroundStylingProperties? = style.background
}
