package app.network.di;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;

public abstract class StoreIdClientFactory implements b_2<OkHttpClient> {
  /**
   * Supplies a copy of the injected client with HTTP caching turned off.
   */
  public static OkHttpClient provideStoreIdClient(StoreIdModule instance, OkHttpClient client) {
    return e.d(instance.buildUncachedClient(client));
  }
}
