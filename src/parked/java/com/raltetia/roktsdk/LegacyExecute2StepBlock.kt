/*
 * A suspend block that runs the legacy two-step execute for one view when invoked in a coroutine
 * scope. It converts the optional callback to a legacy callback and records it. It then hands that
 * callback to RoktLegacy.execute2Step, with the event callback wrapped in
 * LegacyExecute2StepHandler.
 */
package com.raltetia.roktsdk

import com.raltetia.core.Result
import com.raltetia.core.model.layout.WrappedPlacementExperienceModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope

@Suppress("LongParameterList")
internal class LegacyExecute2StepBlock(
    private val viewName: String,
    private val attributes: Map<String, String>,
    private val callback: Rokt.RoktCallback?,
    private val placeholders: Map<String, WeakReference<WidgetLegacy>>,
    private val experienceModel: Result<WrappedPlacementExperienceModel>,
    private val implementation: RoktInternalImplementation,
    private val roktEventCallback: Rokt.RoktEventCallback
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val legacyCallback = if (callback != null) {
            // Each invocation appends its converted callback to legacyCallbacks, so repeated runs
            // add one entry each, while a null callback adds none.
            implementation.convertToLegacyCallback(callback, viewName).let { legacyCallback ->
                implementation.legacyCallbacks.add(legacyCallback)
                legacyCallback
            }
        } else {
            null
        }

        RoktLegacy.execute2Step(
            viewName = viewName,
            attributes = attributes,
            callback = legacyCallback,
            placeholders = placeholders,
            eventCallback = LegacyExecute2StepHandler(roktEventCallback),
            experienceModel = experienceModel
        )
    }
}
