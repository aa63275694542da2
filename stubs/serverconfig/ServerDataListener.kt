// Stand-in for the Dynatrace agent's server-response listener contract (not served by any registry here).
package serverconfig

import com.dynatrace.agent.storage.preference.ServerConfigurationV4
import com.dynatrace.android.agent.conf.ServerConfiguration

internal interface ServerDataListener {
    suspend fun onConfigurationUpdate(state: ServerState, configuration: ServerConfigurationV4)

    suspend fun onServerConfiguration(configuration: ServerConfiguration)
}
