/*
 * Supplies the address-validation OkHttpClient by passing the injected client to
 * AddressValidationModule.disableCache; a null result is rejected with a NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class AddressValidationClientFactory implements Factory<OkHttpClient> {

  public static OkHttpClient provideOkHttpClient(AddressValidationModule instance,
      OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.disableCache(client));
  }
}
