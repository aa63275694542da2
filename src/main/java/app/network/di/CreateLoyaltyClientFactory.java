/*
 * Supplies the client for the create-loyalty service from CreateLoyaltyServiceModule.disableCache.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class CreateLoyaltyClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient proxyProvideCreateLoyaltyClient(CreateLoyaltyServiceModule instance,
      OkHttpClient okHttpClient) {
    // Throws a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.disableCache(okHttpClient));
  }
}
