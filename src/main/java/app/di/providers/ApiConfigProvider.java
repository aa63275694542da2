/*
 * Supplies the server config for injection from the network module, turning a null result into an
 * exception.
 */
package app.di.providers;

import config.ServerConfig;

public abstract class ApiConfigProvider implements dagger.internal.Factory {

    public static ServerConfig provideApiConfig(NetworkModule networkModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.createServerConfig());
    }
}
