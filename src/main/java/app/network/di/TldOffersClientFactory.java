/*
 * Static Dagger provider returning the base client with TldOffersApiModule's cache swapped in; a
 * null client raises NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public abstract class TldOffersClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideTldOffersClient(
      TldOffersApiModule module, OkHttpClient baseClient, Cache cache) {
    return Preconditions.checkNotNullFromProvides(
        module.createClient(baseClient, cache));
  }
}
