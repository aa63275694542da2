/*
 * Supplies the product reward OkHttpClient by applying ProductRewardModule.disableCache to the
 * injected client, rejecting null with NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class ProductRewardClientFactory implements Factory<OkHttpClient> {

  public static OkHttpClient provideOkHttpClient(ProductRewardModule instance,
      OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.disableCache(client));
  }
}
