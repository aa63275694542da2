package app.network.di;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public abstract class CachedClientFactory implements b_2<OkHttpClient> {
  /**
   * Supplies the client produced by ProductDetailServiceModule.attachCache with the given cache.
   */
  public static OkHttpClient provideCachedClient(ProductDetailServiceModule instance,
      OkHttpClient client, Cache cache) {
    return e.d(instance.attachCache(client, cache));
  }
}
