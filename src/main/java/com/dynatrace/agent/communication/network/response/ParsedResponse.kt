package com.dynatrace.agent.communication.network.response

import com.dynatrace.agent.storage.preference.ServerConfigurationV4
import serverconfig.ServerState

/**
 * The state is always present. The configuration is null when the response carried no data.
 */
internal data class ParsedResponse(
    /**
     * State of the parsed configuration
     */
    val state: ServerState,
    /**
     * Parsed configuration object, nullable because not every response contains data
     */
    val configuration: ServerConfigurationV4?
)
