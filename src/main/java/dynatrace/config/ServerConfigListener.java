/*
 * Callback contract receiving a ServerConfiguration and an integer log level.
 */
package dynatrace.config;

import com.dynatrace.android.agent.conf.ServerConfiguration;

public interface ServerConfigListener {
    void onServerConfig(ServerConfiguration configuration);
    void setLogLevel(int level);
}
