/*
 * Exposes the ServerConfig built by NetworkModule as a Dagger binding, and fails with an exception
 * if createServerConfig returns null.
 */
package app.di2;

import config.ServerConfig;

public abstract class ConnectionConfigModule implements dagger.internal.Factory {

    /**
     * Provides the ServerConfig that NetworkModule creates.
     */
    public static ServerConfig provideConnectionConfig(NetworkModule networkModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.createServerConfig());
    }
}
