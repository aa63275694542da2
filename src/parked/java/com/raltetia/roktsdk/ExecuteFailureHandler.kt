/*
 * Handles a failed execute flow by first reporting the error through the legacy execute path with
 * a Result.Error. It then sends a PlacementFailure without an id to every listener for the view.
 * Last, it clears the execute lifecycle stored under the time-stamped view name.
 */
package com.raltetia.roktsdk

import com.raltetia.core.Result
import kotlinx.coroutines.flow.FlowCollector

@Suppress("FunctionNaming")
internal class ExecuteFailureHandler(
    private val implementation: RoktInternalImplementation,
    private val viewName: String,
    private val attributes: Map<String, String>,
    private val callback: Rokt.RoktCallback,
    private val timeStampedViewName: String,
) {
    suspend operator fun invoke(it: FlowCollector<*>, error: Throwable) {
        implementation.legacyExecute(viewName, attributes, callback, null, Result.Error(error))
        implementation.applicationStateRepository.getAllEventListener(viewName).forEach {
            it.onEvent(RoktEvent.PlacementFailure())
        }
        implementation.applicationStateRepository.clearExecuteLifecycle(timeStampedViewName)
    }
}
