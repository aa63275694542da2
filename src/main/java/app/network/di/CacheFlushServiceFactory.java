package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPCacheFlushService;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class CacheFlushServiceFactory implements b_2<MSPCacheFlushService> {
  /**
   * Pairs the shared Retrofit with the injected httpClient through
   * CacheFlushServiceModule.createCacheFlushService.
   */
  public static MSPCacheFlushService provideCacheFlushService(CacheFlushServiceModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    return e.d(instance.createCacheFlushService(retrofit, httpClient));
  }
}
