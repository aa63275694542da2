package app.di;

import android.content.Context;

import config.ServerConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ServerConfigFactory implements Factory {
  /**
   * Any missing config value makes the module throw before Preconditions.checkNotNullFromProvides is reached.
   */
  public static ServerConfig proxyProvideServerConfig(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideServerConfig(context));
  }
}
