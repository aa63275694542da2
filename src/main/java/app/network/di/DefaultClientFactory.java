/*
 * Supplies the OkHttpClient that KccmServiceModule.provideHttpClient derives from the injected
 * client, rejecting null with NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class DefaultClientFactory implements Factory<OkHttpClient> {

  public static OkHttpClient provideOkHttpClient(KccmServiceModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(client));
  }
}
