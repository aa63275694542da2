/*
 * Picks the background group from one progress indicator style, giving null when that style sets
 * none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorBackgroundSelector : (ProgressIndicatorStyles) -> BackgroundStylingProperties? {
    override fun invoke(style: ProgressIndicatorStyles): BackgroundStylingProperties? = style.background
}
