// Stand-in for the Dynatrace agent's session information (com.dynatrace.agent.metrics; not served by any registry here): no session is monitored, so by default collection is off.
package com.dynatrace.agent.metrics

data class SessionInformationMetrics(
    val sessionId: String = "",
    val timestamp: Long = 0L,
    val isGrailEventsCanBeCaptured: Boolean = false,
    val isSessionEnabled: Boolean = false,
    private val dataCollectionEnabled: Boolean = false
) {
    /** Whether data may be collected for this session. */
    fun isDataCollectionEnabled(): Boolean = dataCollectionEnabled
}
