/*
 * Turns raw touch events on a root view into tracked touch interactions. onTouchEvent logs each
 * event on a ViewGroup root. On a lift (ACTION_UP) it stores that event as the pending touch and
 * schedules a report 500 ms later. The pending touch is reported at once when
 * reportViewInteraction is called, with the touched view as responder, or when a new touch arrives
 * while the job is still active. Each report cancels the scheduled job, builds the interaction
 * through the generator, logs and tracks it, then clears the pending touch so a later report does
 * not repeat it.
 */
package com.dynatrace.agent.userinteraction.handler

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.dynatrace.agent.storage.preference.ServerConfigurationDataSource
import com.dynatrace.agent.userinteraction.model.TouchEvent
import com.dynatrace.agent.userinteraction.model.TouchUserInteractionGenerator
import com.dynatrace.agent.userinteraction.model.TouchUserInteractionMapper
import com.dynatrace.agent.userinteraction.util.TouchEventUtils
import com.dynatrace.agent.userinteraction.util.UserInteractionLogger
import com.dynatrace.agent.userinteraction.util.UserInteractionTracker
import com.dynatrace.agent.util.CoroutineHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import logging.AgentLogger

internal class TouchUserInteractionHandler(
    coroutineScope: CoroutineScope,
    private val userInteractionLogger: UserInteractionLogger,
    private val userInteractionTracker: UserInteractionTracker,
    private val touchUserInteractionGenerator: TouchUserInteractionGenerator,
    private val serverConfigurationDataSource: ServerConfigurationDataSource,
) : CoroutineHandler(coroutineScope), UserInteractionHandler {
    /**
     * Last lift event waiting to be reported; null when nothing is pending.
     */
    private var pendingTouchEvent: TouchEvent? = null
    private var pendingJob: Job? = null

    private fun reportPendingTouch(
        rootView: ViewGroup?,
        responder: View?,
    ) {
        // When touch tracking is disabled in the server configuration, this returns before
        // cancelling the job or clearing the pending touch.
        if (!serverConfigurationDataSource.getConfiguration().isTouchInteractionEnabled()) {
            AgentLogger.log(TAG, "Touch User Interaction cannot be tracked, userInteractions config disabled for touches")
            return
        }
        // Cancelling first stops the delayed job from reporting the same touch again after an
        // immediate report.
        pendingJob?.cancel()

        rootView?.let { container ->
            pendingTouchEvent?.let { touchEvent ->
                val interaction =
                    touchUserInteractionGenerator.generate(listOf(touchEvent), container, responder)
                        ?: return@let
                userInteractionLogger.logInteraction(interaction)
                userInteractionTracker.track(TouchUserInteractionMapper.map(interaction))
            }
        }
        pendingTouchEvent = null
    }

    fun onTouchEvent(
        rootView: View,
        event: MotionEvent,
    ) {
        if (rootView is ViewGroup) {
            val currentJob = pendingJob
            // An active job means an earlier lift is still waiting, so it is flushed now before
            // the new touch can replace it unreported.
            if (currentJob != null && currentJob.isActive) {
                reportPendingTouch(rootView, responder = null)
            }

            // Only the first pointer's coordinates are recorded.
            val x = event.getX(0)
            val y = event.getY(0)
            val action = TouchEventUtils.getTouchAction(event)
            val touchEvent = TouchEvent(action, x, y)
            userInteractionLogger.logTouchEvent(touchEvent)
            // Only a lift becomes pending; down, move and other actions are logged and nothing
            // more.
            if (event.action == MotionEvent.ACTION_UP) {
                pendingTouchEvent = touchEvent
                pendingJob =
                    launchDelayed(
                        delayMillis = 500L,
                    ) {
                        reportPendingTouch(rootView, responder = null)
                    }
            }
        }
    }

    fun reportViewInteraction(view: View) {
        // Try to get the rootView of the responder
        val rootView = view.rootView

        // A root that is not a ViewGroup leaves the pending touch and its job untouched.
        val rootViewGroup = rootView as? ViewGroup ?: return
        reportPendingTouch(rootViewGroup, responder = view)
    }

    companion object {
        private const val TAG = "dtxUserInteraction"
    }
}
