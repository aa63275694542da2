package app.network.di;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;

public abstract class ClientProviderFactory implements b_2<OkHttpClient> {
  /**
   * Supplies the client produced by AvailabilityPickUpServiceModule.copyClient for the injected
   * client.
   */
  public static OkHttpClient provideClient(AvailabilityPickUpServiceModule instance,
      OkHttpClient client) {
    return e.d(instance.copyClient(client));
  }
}
