/*
 * Supplies an HTTP client derived from the injected one by the pick-up availability module; a null
 * result throws NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class ClientProviderFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideClient(AvailabilityPickUpServiceModule instance,
      OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.copyClient(client));
  }
}
