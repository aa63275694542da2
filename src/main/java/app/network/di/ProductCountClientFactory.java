/*
 * Supplies the product count client from ProductCountServiceModule.disableCache.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class ProductCountClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient proxyProvideProductCountClient(ProductCountServiceModule instance,
      OkHttpClient okHttpClient) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.disableCache(okHttpClient));
  }
}
