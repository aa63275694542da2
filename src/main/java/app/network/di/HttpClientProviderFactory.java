package app.network.di;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;

public abstract class HttpClientProviderFactory implements b_2<OkHttpClient> {
  /**
   * Supplies the client produced by StoreLocatorServiceModule.disableCache for the injected
   * client.
   */
  public static OkHttpClient provideHttpClient(StoreLocatorServiceModule instance,
      OkHttpClient httpClient) {
    return e.d(instance.disableCache(httpClient));
  }
}
