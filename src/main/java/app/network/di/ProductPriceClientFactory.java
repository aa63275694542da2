/*
 * Supplies the product price client from ProductPriceServiceModule.disableCache.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class ProductPriceClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient proxyProvideProductPriceClient(ProductPriceServiceModule instance,
      OkHttpClient okHttpClient) {
    // The module's result is checked; null raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.disableCache(okHttpClient));
  }
}
