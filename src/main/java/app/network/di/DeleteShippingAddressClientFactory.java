/*
 * Static Dagger provider returning the cache-free copy of the base client made by
 * DeleteShippingAddressApiModule.createClient; null raises NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class DeleteShippingAddressClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideDeleteShippingAddressClient(
      DeleteShippingAddressApiModule module, OkHttpClient baseClient) {
    return Preconditions.checkNotNullFromProvides(
        module.createClient(baseClient));
  }
}
