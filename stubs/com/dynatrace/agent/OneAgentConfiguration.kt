// Stand-in for the Dynatrace agent's configuration (com.dynatrace.agent; not served by any registry here): the values the app reads; no agent runs.
package com.dynatrace.agent

import com.dynatrace.agent.common.InstrumentationFlavor

class OneAgentConfiguration(
    /** The device id the agent would report under. */
    val deviceId: Long = 0L,
    /** The cross-platform framework the app is built with; none for a plain Android app. */
    val instrumentationFlavor: InstrumentationFlavor? = null
)
