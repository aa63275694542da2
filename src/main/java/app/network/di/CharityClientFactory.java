/*
 * Supplies the charity OkHttpClient by applying CharityModule.disableCache to the injected client,
 * rejecting null with NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class CharityClientFactory implements Factory<OkHttpClient> {

  public static OkHttpClient provideOkHttpClient(CharityModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.disableCache(client));
  }
}
