/*
 * Supplies the product offer client from ProductOfferModule.disableCache.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class ProductOfferClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient proxyProvideProductOfferClient(ProductOfferModule instance,
      OkHttpClient okHttpClient) {
    // A null result from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.disableCache(okHttpClient));
  }
}
