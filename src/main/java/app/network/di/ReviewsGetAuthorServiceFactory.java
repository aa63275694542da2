/*
 * Static Dagger provider that builds the reviews get-author service through
 * ReviewsGetAuthorApiModule from the Retrofit and client. A null result raises
 * NullPointerException.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPReviewsGetAuthorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class ReviewsGetAuthorServiceFactory implements Factory<MSPReviewsGetAuthorService> {
  public static MSPReviewsGetAuthorService provideReviewsGetAuthorService(
      ReviewsGetAuthorApiModule module, Retrofit retrofit, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(
        module.createReviewsGetAuthorService(retrofit, client));
  }
}
