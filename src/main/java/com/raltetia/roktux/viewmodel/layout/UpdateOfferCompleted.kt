/*
 * Builds a no-argument action emitting a LayoutCompleted UX event with the view model's plugin id.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktUxEvent

internal val UpdateOfferCompleted = { viewModel: LayoutViewModel ->
    {
        viewModel.uxEvent(
            RoktUxEvent.LayoutCompleted(viewModel.pluginId)
        )
    }
}
