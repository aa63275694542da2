/*
 * Supplies the OkHttpClient that BannersModule.createOkHttpClient derives from the injected
 * client, rejecting null with NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class OkHttpClientProviderFactory implements Factory<OkHttpClient> {

  public static OkHttpClient provideOkHttpClient(BannersModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createOkHttpClient(okHttpClient));
  }
}
