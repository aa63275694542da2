/*
 * Supplies the auto-provision client from KpAutoProvisionServiceModule.disableCache.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class KpAutoProvisionClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient proxyProvideKpAutoProvisionClient(
      KpAutoProvisionServiceModule instance, OkHttpClient okHttpClient) {
    // A null result from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.disableCache(okHttpClient));
  }
}
