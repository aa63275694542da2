/*
 * Supplies the ServerConfig from NetworkModule.createAppConfig; Dagger's check turns a null result
 * into an exception.
 */
package app.network.di;

import android.content.Context;

import config.ServerConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AppConfigFactory implements Factory<ServerConfig> {
  public static ServerConfig provideAppConfig(NetworkModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.createAppConfig(context));
  }
}
