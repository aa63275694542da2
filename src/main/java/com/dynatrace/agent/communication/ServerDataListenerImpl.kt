/*
 * Fans out server configuration to the agent's other parts. A configuration update first reports
 * the tracestate prefix with the current session id, timestamp and device id to the events
 * reporter. It then passes the server state to the legacy listener and the dynamic configuration
 * source, saves the configuration, and publishes two of its values. A legacy server configuration
 * is only forwarded to the legacy listener.
 */
package com.dynatrace.agent.communication

import com.dynatrace.agent.OneAgentConfiguration
import com.dynatrace.agent.events.EventsReporter
import com.dynatrace.agent.storage.preference.ServerConfigurationDataSource
import com.dynatrace.agent.storage.preference.ServerConfigurationV4
import com.dynatrace.android.agent.conf.ConfigurationPublisher
import com.dynatrace.android.agent.conf.ServerConfiguration
import app.config.Configurable
import dynatrace.config.AgentConfigListener
import serverconfig.ServerDataListener
import serverconfig.ServerState
import sessioninfo.SessionInformationProvider

internal class ServerDataListenerImpl(
    private val legacyServerConfigurationListener: AgentConfigListener,
    private val serverConfigurationDataSource: ServerConfigurationDataSource,
    private val dynamicConfigDataSource: Configurable,
    private val configurationPublisher: ConfigurationPublisher,
    private val sessionInformationProvider: SessionInformationProvider,
    private val oneAgentConfiguration: OneAgentConfiguration,
) : ServerDataListener {
    override suspend fun onConfigurationUpdate(state: ServerState, configuration: ServerConfigurationV4) {
        // Session id and timestamp both come from this one metrics object.
        val metrics = sessionInformationProvider.getSessionInformationMetrics()
        EventsReporter.onConfigurationUpdate(
            configuration.tracestatePrefix,
            metrics.sessionId,
            metrics.timestamp,
            oneAgentConfiguration.deviceId
        )

        legacyServerConfigurationListener.onSessionConfig(state)

        dynamicConfigDataSource.onState(state)

        serverConfigurationDataSource.save(configuration)

        // Only the touch flag and the tracestate prefix are published here; other configuration
        // fields are not part of this map.
        configurationPublisher.publish(
            mapOf(
                ConfigurationPublisher.ConfigChange.IS_TOUCHES_ENABLED to configuration.isTouchesEnabled,
                ConfigurationPublisher.ConfigChange.TRACESTATE_KEY_PREFIX to configuration.tracestatePrefix
            )
        )
    }

    override suspend fun onServerConfiguration(configuration: ServerConfiguration) {
        // This configuration is neither saved nor published here.
        legacyServerConfigurationListener.onServerConfig(configuration)
    }
}
