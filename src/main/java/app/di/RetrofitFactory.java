/*
 * Static entry point for the configured Retrofit: the module copies the base Retrofit with the
 * pinned client and the configured base URL, and a null result raises NullPointerException.
 */
package app.di;

import config.ServerConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class RetrofitFactory implements Factory {
  /**
   * Static bridge to provideRetrofit; the result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static Retrofit proxyProvideRetrofit(NetworkModule instance, Retrofit baseRetrofit,
      OkHttpClient okHttpClient, ServerConfig serverConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(baseRetrofit, okHttpClient, serverConfig));
  }
}
