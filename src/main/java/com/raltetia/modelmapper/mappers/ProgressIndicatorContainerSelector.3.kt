package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.IndicatorStyles

/**
 * The result is typed nullable, so callers must handle a missing container group.
 */
internal object ProgressIndicatorContainerSelector : (IndicatorStyles) -> ContainerStylingProperties? by {
    style -> style.container
}
