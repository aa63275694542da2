/*
 * Supplies the client for cache flush calls by delegating to CacheFlushServiceModule.disableCache.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class CacheFlushClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient proxyProvideCacheFlushClient(CacheFlushServiceModule instance,
      OkHttpClient okHttpClient) {
    // A null result from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.disableCache(okHttpClient));
  }
}
