// Stand-in for the Dynatrace agent's server configuration store (com.dynatrace.agent.storage.preference; not served by any registry here): keeps the last configuration in memory; nothing is sent.
package com.dynatrace.agent.storage.preference

class ServerConfigurationDataSource {
    @Volatile
    private var configuration = ServerConfigurationV4()

    /** Stores [configuration] as the current one. */
    fun save(configuration: ServerConfigurationV4) {
        this.configuration = configuration
    }

    /** The current configuration (defaults until one is saved). */
    fun getConfiguration(): ServerConfigurationV4 = configuration
}
