// Stand-in for the Dynatrace agent's internal events reporter (com.dynatrace.agent.events; not served by any registry here): reports nothing.
package com.dynatrace.agent.events

object EventsReporter {
    /** A new server configuration arrived: nothing is reported. */
    @JvmStatic
    fun onConfigurationUpdate(tracestatePrefix: String?, sessionId: String, timestamp: Long, deviceId: Long) {
    }
}
