package app.injection;

import config.ServerConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class EnvironmentFactory implements Factory {
    /**
     * Static provider for the server configuration, which comes from
     * NetworkModule.provideMspServerConfig.
     */
    public static ServerConfig provideEnvironment(NetworkModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideMspServerConfig());
    }
}
