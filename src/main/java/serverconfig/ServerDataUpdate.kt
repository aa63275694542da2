package serverconfig

import com.dynatrace.agent.storage.preference.ServerConfigurationV4
import com.dynatrace.android.agent.conf.ServerConfiguration

/**
 * A data class to hold updated configuration coming from the server.
 *
 * @property state The new state to apply.
 * @property config The V4 server configuration. Can be null.
 * @property configV3 The V3 server configuration. Can be null.
 * @see ServerState
 */
internal data class ServerDataUpdate(
    val state: ServerState,
    val config: ServerConfigurationV4?,
    val configV3: ServerConfiguration?
)
