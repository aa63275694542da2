package app.network.di;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;

public abstract class EighthClientFactory implements b_2<OkHttpClient> {
  /**
   * Supplies the client produced by MspWalletTokenModule.provideHttpClient for the injected
   * client.
   */
  public static OkHttpClient provideClient(MspWalletTokenModule instance, OkHttpClient client) {
    return e.d(instance.provideHttpClient(client));
  }
}
