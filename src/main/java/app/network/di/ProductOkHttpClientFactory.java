/*
 * Static Dagger provider returning ProductForDepartmentModule.buildCachedClient for the base
 * client and cache; a null client raises NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public abstract class ProductOkHttpClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideProductClient(ProductForDepartmentModule module,
      OkHttpClient baseClient, Cache cache) {
    return Preconditions.checkNotNullFromProvides(
        module.buildCachedClient(baseClient, cache));
  }
}
