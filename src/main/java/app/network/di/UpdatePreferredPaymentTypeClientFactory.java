/*
 * Supplies the preferred payment type client from UpdatePreferredPaymentTypeModule.disableCache.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class UpdatePreferredPaymentTypeClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient proxyProvideUpdatePreferredPaymentTypeClient(
      UpdatePreferredPaymentTypeModule instance, OkHttpClient okHttpClient) {
    // A null from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.disableCache(okHttpClient));
  }
}
