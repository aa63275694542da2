/*
 * Builds a no-argument action that emits a LayoutFailure UX event, which carries no plugin id.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktUxEvent

internal val SendLayoutFailure = { viewModel: LayoutViewModel ->
    {
        viewModel.uxEvent(
            RoktUxEvent.LayoutFailure()
        )
    }
}
