package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.IndicatorStyles

/**
 * The nullable return type means callers must cope with a missing border group.
 */
internal object ProgressIndicatorBorderSelector : (IndicatorStyles) -> BorderStylingProperties? by {
    style -> style.border
}
