package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

/**
 * Returns null when the progress indicator style sets no container.
 */
internal object ProgressIndicatorContainerSelector : (ProgressIndicatorStyles) -> ContainerStylingProperties? {
    override fun invoke(style: ProgressIndicatorStyles): ContainerStylingProperties? = style.container
}
