package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktPlatformEvent
import kotlin.collections.toList as p0
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects batches of platform events and queues the ones that were not sent yet.
 * @property viewModel LayoutViewModel
 */
class PlatformEventCollector(private val viewModel: LayoutViewModel) :
    FlowCollector<List<RoktPlatformEvent>> {
    override suspend fun emit(value: List<RoktPlatformEvent>) {
        // Events already in the view model's sent set are dropped, and an empty remainder skips
        // processEventQueue entirely.
        value.p0()
            .filter { event -> !viewModel._sentEvents.contains(event) }
            .takeIf { it.isNotEmpty() }
            ?.let { viewModel.processEventQueue(it) }
    }
}
