/*
 * Supplies an HTTP client built by the network module from the logging interceptor and disk cache;
 * a null result throws NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class CriteoClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideCriteoClient(CriteoNetworkModule instance,
      HttpLoggingInterceptor interceptor, Cache cache) {
    return Preconditions.checkNotNullFromProvides(instance.buildCriteoClient(interceptor, cache));
  }
}
