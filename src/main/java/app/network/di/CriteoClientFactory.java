package app.network.di;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class CriteoClientFactory implements b_2<OkHttpClient> {
  /**
   * This client's timeouts come from the Criteo config, truncated to whole seconds.
   */
  public static OkHttpClient provideCriteoClient(CriteoNetworkModule instance,
      HttpLoggingInterceptor interceptor, Cache cache) {
    return e.d(instance.buildCriteoClient(interceptor, cache));
  }
}
