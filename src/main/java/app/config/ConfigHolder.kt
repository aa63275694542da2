/*
 * Holds one mutable ServerState behind the Configurable interface, starting as EnabledState(false)
 * until setConfig replaces it.
 */
package app.config

import serverconfig.ServerState

internal class ConfigHolder: Configurable {
    private var config: ServerState = ServerState.EnabledState(false)

    override fun getConfig(): ServerState {
        return config
    }

    override fun setConfig(config: ServerState) {
        this.config = config
    }
}
