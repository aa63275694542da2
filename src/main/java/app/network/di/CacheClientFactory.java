/*
 * Supplies the OkHttpClient that StoreDataModule.createOkHttpClient builds from an existing client
 * and a Cache; a null result is rejected with NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public abstract class CacheClientFactory implements Factory<OkHttpClient> {

  public static OkHttpClient provideOkHttpClient(StoreDataModule instance, OkHttpClient okHttpClient,
      Cache cache) {
    return Preconditions.checkNotNullFromProvides(instance.createOkHttpClient(okHttpClient, cache));
  }
}
