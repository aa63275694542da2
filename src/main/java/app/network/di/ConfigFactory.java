/*
 * Static Dagger provider returning the ServerConfig that RestApiModule builds from the Context; a
 * null result raises NullPointerException instead of being injected.
 */
package app.network.di;

import android.content.Context;

import config.ServerConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ConfigFactory implements Factory<ServerConfig> {
  public static ServerConfig provideAppConfig(RestApiModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(
        module.provideRestApiConfig(context));
  }
}
