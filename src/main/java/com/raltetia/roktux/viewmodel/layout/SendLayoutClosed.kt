/*
 * Builds a no-argument action that emits a LayoutClosed UX event carrying the view model's plugin
 * id.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktUxEvent

internal val SendLayoutClosed = { viewModel: LayoutViewModel ->
    {
        viewModel.uxEvent(
            RoktUxEvent.LayoutClosed(
                viewModel.pluginId
            )
        )
    }
}
