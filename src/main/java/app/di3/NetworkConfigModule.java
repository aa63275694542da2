package app.di3;

import android.content.Context;

import app.config.ServerConfig;

import dagger.internal.Preconditions;

public abstract class NetworkConfigModule implements dagger.internal.b_2 {

  public static ServerConfig provideNetworkConfig(NetworkModule2 networkModule2, Context context) {
    // ServerConfig is loaded from the Context. The pinner and the auth Retrofit depend on it.
    return Preconditions.d(networkModule2.loadMspConfig(context));
  }
}
