// Stand-in for the Dynatrace agent's visibility manager (com.dynatrace.agent.lifecycle; not served by any registry here; the name is the one the app imports): keeps which activities are started, in memory; reports nothing.
package com.dynatrace.agent.lifecycle

class f {
    private val started = LinkedHashSet<String>()

    /** An activity started. */
    @Synchronized
    fun a(activityKey: String) {
        started += activityKey
    }

    /** An activity paused: it stays started until it stops. */
    @Synchronized
    fun b(activityKey: String) {
    }

    /** An activity stopped; a stop for a configuration change keeps the app visible. */
    @Synchronized
    fun c(activityKey: String, isChangingConfigurations: Boolean) {
        if (!isChangingConfigurations) started -= activityKey
    }
}
