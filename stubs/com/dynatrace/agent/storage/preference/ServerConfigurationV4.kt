// Stand-in for the Dynatrace agent's server configuration (com.dynatrace.agent.storage.preference; not served by any registry here): the values the app reads.
package com.dynatrace.agent.storage.preference

data class ServerConfigurationV4(
    val tracestatePrefix: String? = null,
    val isTouchesEnabled: Boolean = false
) {
    /** Whether touch interactions are recorded. */
    fun isTouchInteractionEnabled(): Boolean = isTouchesEnabled
}
