/*
 * Supplies an HTTP client derived from the injected one by MspWalletTokenModule; a null result
 * throws NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class EighthClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideClient(MspWalletTokenModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(client));
  }
}
