/*
 * Supplies the inventory OkHttpClient by applying InventoryStoreSearchModule.disableCache to the
 * injected client, rejecting null with NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class InventoryClientFactory implements Factory<OkHttpClient> {

  public static OkHttpClient provideOkHttpClient(InventoryStoreSearchModule instance,
      OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.disableCache(client));
  }
}
