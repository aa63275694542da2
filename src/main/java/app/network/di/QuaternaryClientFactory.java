/*
 * Supplies an HTTP client derived from the injected one by RegistryAddToCartModule; a null result
 * throws NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class QuaternaryClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideClient(RegistryAddToCartModule instance,
      OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(client));
  }
}
