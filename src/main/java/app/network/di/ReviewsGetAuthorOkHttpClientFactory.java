/*
 * Static Dagger provider returning ReviewsGetAuthorApiModule's cache-free client; a null client
 * raises NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class ReviewsGetAuthorOkHttpClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideReviewsGetAuthorClient(
      ReviewsGetAuthorApiModule module, OkHttpClient baseClient) {
    return Preconditions.checkNotNullFromProvides(
        module.createClient(baseClient));
  }
}
