/*
 * Supplies the ServerConfig that NetworkModule.loadMspConfig returns for an Android Context; a
 * null config throws instead of being injected.
 */
package app.di3;

import android.content.Context;

import config.ServerConfig;

import dagger.internal.Preconditions;

public abstract class NetworkConfigModule implements dagger.internal.Factory {

  public static ServerConfig provideNetworkConfig(NetworkModule networkModule, Context context) {
    return Preconditions.checkNotNullFromProvides(networkModule.loadMspConfig(context));
  }
}
