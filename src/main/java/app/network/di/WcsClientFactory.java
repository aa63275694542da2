/*
 * Static Dagger provider returning the base client with WcsServerMessageApiModule's cache swapped
 * in; null raises NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public abstract class WcsClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideWcsClient(WcsServerMessageApiModule module,
      OkHttpClient baseClient, Cache cache) {
    return Preconditions.checkNotNullFromProvides(
        module.createClient(baseClient, cache));
  }
}
