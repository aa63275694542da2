package app.network.di;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;

public abstract class ModuleClientFactory implements b_2<OkHttpClient> {
  /**
   * Supplies the client produced by BiLinkAccountModule.provideHttpClient for the injected client.
   */
  public static OkHttpClient provideClient(BiLinkAccountModule instance, OkHttpClient client) {
    return e.d(instance.provideHttpClient(client));
  }
}
