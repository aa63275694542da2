/*
 * Supplies the server config read by the network module; that method throws RuntimeException when
 * the URL resource is missing or empty.
 */
package app.network.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import config.ServerConfig;

public abstract class CriteoServiceConfigFactory implements Factory<ServerConfig> {
  public static ServerConfig provideCriteoConfig(CriteoNetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCriteoConfig(context));
  }
}
