/*
 * Supplies the config monetization client from ConfigMonetizationModule's disableCache.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class ConfigMonetizationClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient proxyProvideConfigMonetizationClient(ConfigMonetizationModule instance,
      OkHttpClient okHttpClient) {
    // The module's result must be non-null; otherwise a NullPointerException is thrown.
    return Preconditions.checkNotNullFromProvides(instance.disableCache(okHttpClient));
  }
}
