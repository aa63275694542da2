package app.config

import serverconfig.ServerState

/**
 * Holds the server state the agent currently works under; a new state from the server replaces
 * it.
 */
internal interface Configurable {
    fun getConfig(): ServerState

    fun setConfig(config: ServerState)

    /** A state received from the server becomes the current one. */
    fun onState(state: ServerState) {
        setConfig(state)
    }
}
