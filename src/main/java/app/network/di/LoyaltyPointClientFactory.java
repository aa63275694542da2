/*
 * Supplies the loyalty point client from LoyaltyPointServiceModule.disableCache.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class LoyaltyPointClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient proxyProvideLoyaltyPointClient(LoyaltyPointServiceModule instance,
      OkHttpClient okHttpClient) {
    // Throws a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.disableCache(okHttpClient));
  }
}
