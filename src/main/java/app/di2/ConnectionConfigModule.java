/*
 * Dagger provider that obtains the ServerConfig from NetworkModule2; checkNotNullFromProvides
 * throws when it is null.
 */
package app.di2;

import config.ServerConfig;

public abstract class ConnectionConfigModule implements dagger.internal.Factory {

    public static ServerConfig provideConnectionConfig(NetworkModule2 networkModule) {
        return (ServerConfig) dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.createServerConfig());
    }
}
