/*
 * Supplies the QR store OkHttpClient by applying QrStoreLookupModule.disableCache to the injected
 * client, rejecting null with NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class QrStoreClientFactory implements Factory<OkHttpClient> {

  public static OkHttpClient provideOkHttpClient(QrStoreLookupModule instance,
      OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.disableCache(client));
  }
}
