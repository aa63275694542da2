// Stand-in for the Dynatrace agent's app-startup types (com.dynatrace.agent.lifecycle.model; not served by any registry here).
package com.dynatrace.agent.lifecycle.model

enum class AppStartupType {
    COLD, WARM, HOT;

    /** The name written into startup events, e.g. "cold". */
    val value: String get() = name.lowercase()
}
