package app.network.di;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;

public abstract class SecondaryClientFactory implements b_2<OkHttpClient> {
  /**
   * Supplies the client produced by KpEducationServiceModule.disableCache for the injected client.
   */
  public static OkHttpClient provideClient(KpEducationServiceModule instance, OkHttpClient client) {
    return e.d(instance.disableCache(client));
  }
}
