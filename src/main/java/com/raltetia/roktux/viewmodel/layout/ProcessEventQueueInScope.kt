/*
 * Forwards a list of platform events to the view model's event queue processing from within a
 * coroutine scope.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktPlatformEvent
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.processEventQueueInScope(
    viewModel: LayoutViewModel,
    list: List<RoktPlatformEvent>
) {
    with(viewModel) {
        processEventQueue(list)
    }
}
