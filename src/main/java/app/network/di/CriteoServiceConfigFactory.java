package app.network.di;

import android.content.Context;

import dagger.internal.b_2;
import dagger.internal.e;

import server.ServerConfig;

public abstract class CriteoServiceConfigFactory implements b_2<ServerConfig> {
  /**
   * Throws RuntimeException when the Criteo base URL resource is empty or unreadable.
   */
  public static ServerConfig provideCriteoConfig(CriteoNetworkModule instance, Context context) {
    return e.d(instance.provideCriteoConfig(context));
  }
}
