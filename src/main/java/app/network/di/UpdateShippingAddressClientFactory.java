/*
 * Supplies the shipping address update client from
 * UpdateShippingAddressServiceModule.disableCache.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class UpdateShippingAddressClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient proxyProvideUpdateShippingAddressClient(
      UpdateShippingAddressServiceModule instance, OkHttpClient okHttpClient) {
    // Throws a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.disableCache(okHttpClient));
  }
}
