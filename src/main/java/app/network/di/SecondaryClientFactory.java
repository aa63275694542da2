/*
 * Supplies an HTTP client produced by KpEducationServiceModule's disableCache from the injected
 * one; a null result throws NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class SecondaryClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideClient(KpEducationServiceModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.disableCache(client));
  }
}
