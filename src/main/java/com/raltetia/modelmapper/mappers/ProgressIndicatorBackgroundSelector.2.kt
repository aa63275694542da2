package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.IndicatorStyles

/**
 * The declared result is nullable, so callers must handle a missing background group.
 */
internal object ProgressIndicatorBackgroundSelector : (IndicatorStyles) -> BackgroundStylingProperties? by {
    style -> style.background
}
