/*
 * Supplies the OkHttpClient for PrequalEligibilityModule by applying its disableCache to the
 * injected client, rejecting null with NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class PrequalClientFactory implements Factory<OkHttpClient> {

  public static OkHttpClient provideOkHttpClient(PrequalEligibilityModule instance,
      OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.disableCache(client));
  }
}
