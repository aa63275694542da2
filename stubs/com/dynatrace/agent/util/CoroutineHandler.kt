// Stand-in for the Dynatrace agent's coroutine helper base (com.dynatrace.agent.util; not served by any registry here).
package com.dynatrace.agent.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal open class CoroutineHandler(private val coroutineScope: CoroutineScope) {
    /** Runs [block] in the scope after [delayMillis]; cancelling the job drops it. */
    fun launchDelayed(delayMillis: Long, block: suspend () -> Unit): Job =
        coroutineScope.launch {
            delay(delayMillis)
            block()
        }
}
