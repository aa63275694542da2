/*
 * Supplies the cache flush service by passing Retrofit and the HTTP client to the module's create
 * method.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPCacheFlushService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class CacheFlushServiceFactory implements Factory<MSPCacheFlushService> {
  public static MSPCacheFlushService provideCacheFlushService(CacheFlushServiceModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    // A null service from the module throws NullPointerException here rather than later.
    return Preconditions.checkNotNullFromProvides(instance.createCacheFlushService(retrofit, httpClient));
  }
}
