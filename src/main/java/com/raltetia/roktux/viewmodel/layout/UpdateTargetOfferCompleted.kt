/*
 * Builds a no-argument action that emits a LayoutCompleted UX event carrying the view model's
 * plugin id.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktUxEvent

internal val UpdateTargetOfferCompleted = { viewModel: LayoutViewModel ->
    {
        viewModel.uxEvent(
            RoktUxEvent.LayoutCompleted(viewModel.pluginId)
        )
    }
}
