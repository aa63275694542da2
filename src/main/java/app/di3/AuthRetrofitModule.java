/*
 * Builds the Retrofit instance for authenticated calls by passing a base Retrofit, an OkHttp
 * client and the server config to NetworkModule.rebuildRetrofit; Dagger's null check throws if
 * that returns null.
 */
package app.di3;

import config.ServerConfig;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class AuthRetrofitModule implements dagger.internal.Factory {

  public static Retrofit provideAuthRetrofit(
      NetworkModule networkModule,
      Retrofit retrofit,
      OkHttpClient okHttpClient,
      ServerConfig serverConfig
  ) {
    return Preconditions.checkNotNullFromProvides(networkModule.rebuildRetrofit(retrofit, okHttpClient, serverConfig));
  }
}
