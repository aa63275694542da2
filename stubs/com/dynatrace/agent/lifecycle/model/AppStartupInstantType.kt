// Stand-in for the Dynatrace agent's app-startup instant types (com.dynatrace.agent.lifecycle.model; not served by any registry here).
package com.dynatrace.agent.lifecycle.model

enum class AppStartupInstantType {
    APPLICATION_CREATE_START,
    ACTIVITY_CREATE_START,
    ACTIVITY_CREATE_END,
    ACTIVITY_START_START,
    ACTIVITY_START_END,
    ACTIVITY_RESUME_START,
    ACTIVITY_RESUME_END;

    /** The name written into startup events, e.g. "activity_create_start". */
    val value: String get() = name.lowercase()
}
