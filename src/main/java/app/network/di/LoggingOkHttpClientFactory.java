/*
 * Static Dagger provider that gives RestApiModule.buildRestApiClient the logging interceptor,
 * cache and network interceptor, and returns the client it builds. A null client raises
 * NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class LoggingOkHttpClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideLoggingClient(
      RestApiModule module, HttpLoggingInterceptor loggingInterceptor, Cache cache, Interceptor networkInterceptor) {
    return Preconditions.checkNotNullFromProvides(
        module.buildRestApiClient(loggingInterceptor, cache, networkInterceptor));
  }
}
