/*
 * Runs when an execute flow starts. It records the experiences request start time for the
 * selection, asks the callback to show its loading indicator, and sends ShowLoadingIndicator to
 * every listener for the view.
 */
package com.raltetia.roktsdk

import java.lang.ref.WeakReference

import kotlinx.coroutines.flow.FlowCollector

@Suppress("FunctionNaming")
internal class ExecuteStartHandler(
    private val implementation: RoktInternalImplementation,
    private val selectionId: String?,
    private val callbackReference: WeakReference<Rokt.RoktCallback>?,
    private val viewName: String,
) {
    suspend operator fun invoke(it: FlowCollector<*>) {
        implementation.timingsRepository.setExperiencesRequestStartTime(selectionId)
        // The callback is held weakly, so if it was collected or no reference was given, only the
        // listeners are notified.
        callbackReference?.get()?.onShouldShowLoadingIndicator()
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach {
            it.onEvent(RoktEvent.ShowLoadingIndicator)
        }
    }
}
