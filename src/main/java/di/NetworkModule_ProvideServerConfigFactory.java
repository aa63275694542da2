/*
 * Static entry point for ServerConfig. Empty settings fail inside the module, and a null result
 * fails here with a NullPointerException.
 */
package di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import config.ServerConfig;

public abstract class NetworkModule_ProvideServerConfigFactory implements Factory<ServerConfig> {
  public static ServerConfig provideServerConfig(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideServerConfig(context));
  }
}
