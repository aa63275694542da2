package com.dynatrace.agent.communication

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The timer is started as soon as state changes to [CommunicationState.Inactive] and
 * cancelled as soon as state changes to any other state.
 */
class CommunicationContextTaskScheduler(
    private val scope: CoroutineScope,
    private val timeout: Duration = 5.minutes,
) {

    /**
     * Null means no timer is running; onStateChanged relies on that to decide whether to start
     * one.
     */
    private var job: Job? = null

    /**
     * Start timer that will execute a block every [timeout]
     */
    private fun startTimer(block: suspend () -> Unit) {
        cancelJob()
        job = scope.launch {
            while (isActive) {
                // The delay comes before the block, so the first run happens one full timeout (5
                // minutes by default) after going Inactive.
                delay(timeout)
                block()
            }
        }
    }

    /**
     * Cancel existing timer job
     */
    private fun cancelJob() {
        job?.cancel()
        job = null
    }

    /**
     * Reacts on a state change by starting or cancelling the timer
     */
    fun onStateChanged(
        stateChanged: CommunicationState,
        block: suspend () -> Unit
    ) {
        // Only starts when idle. An Inactive update while a timer is already running leaves it
        // running.
        if (stateChanged == CommunicationState.Inactive) {
            if (job == null) startTimer(block)
        } else {
            cancelJob()
        }
    }

    /**
     * Stops the running timer
     */
    fun stop() {
        cancelJob()
    }
}
