/*
 * Static entry point for the Retrofit provider. It forwards the base Retrofit, client and server
 * config, and throws a NullPointerException if the module yields null.
 */
package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import config.ServerConfig;

public abstract class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  public static Retrofit provideRetrofit(NetworkModule instance, Retrofit base,
      OkHttpClient okHttpClient, ServerConfig config) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(base, okHttpClient, config));
  }
}
