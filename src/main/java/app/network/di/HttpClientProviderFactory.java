/*
 * Supplies an HTTP client produced by the store locator module's disableCache from the injected
 * client; a null result throws NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class HttpClientProviderFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideHttpClient(StoreLocatorServiceModule instance,
      OkHttpClient httpClient) {
    return Preconditions.checkNotNullFromProvides(instance.disableCache(httpClient));
  }
}
