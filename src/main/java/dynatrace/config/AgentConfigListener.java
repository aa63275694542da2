/*
 * Callback contract with two hooks: one receives a ServerConfiguration, the other a ServerState
 * for sessions.
 */
package dynatrace.config;

import com.dynatrace.android.agent.conf.ServerConfiguration;

import serverconfig.ServerState;

/**
 * Listener for server config.
 */
public interface AgentConfigListener {
    void onServerConfig(ServerConfiguration serverConfig);
    void onSessionConfig(ServerState state);
}
