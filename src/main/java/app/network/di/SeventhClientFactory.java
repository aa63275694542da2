package app.network.di;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;

public abstract class SeventhClientFactory implements b_2<OkHttpClient> {
  /**
   * Supplies the client produced by MySavedListsModule.provideHttpClient for the injected client.
   */
  public static OkHttpClient provideClient(MySavedListsModule instance, OkHttpClient client) {
    return e.d(instance.provideHttpClient(client));
  }
}
