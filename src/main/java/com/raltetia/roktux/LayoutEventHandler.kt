package com.raltetia.roktux

import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.LayoutViewModel

/**
 * Handler for layout events.
 * Forwards events to the view model for processing.
 */
internal class LayoutEventHandler(
    private val viewModel: LayoutViewModel
) : (LayoutEvent) -> Unit {
    override fun invoke(event: LayoutEvent) {
        // No handling happens here. The view model owns all event processing.
        viewModel.setEvent(event)
    }
}
