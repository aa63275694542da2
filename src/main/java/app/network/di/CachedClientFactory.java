/*
 * Supplies an HTTP client with the given disk cache attached, built by the product detail module
 * from an existing client; a null result throws.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public abstract class CachedClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideCachedClient(ProductDetailServiceModule instance,
      OkHttpClient client, Cache cache) {
    return Preconditions.checkNotNullFromProvides(instance.attachCache(client, cache));
  }
}
