package app.di.providers;

import app.config.ServerConfig;

public abstract class ApiConfigProvider implements dagger.internal.b_2 {

    /**
     * The server config comes only from the module; other providers take it as an input.
     */
    public static ServerConfig provideApiConfig(NetworkModule networkModule) {
        return (ServerConfig) dagger.internal.e.d(networkModule.createServerConfig());
    }
}
