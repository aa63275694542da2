/*
 * Supplies MSPReviewsWriteService by forwarding the Retrofit and OkHttpClient to
 * ReviewsWriteModule.createReviewsWriteService; if the module returns null,
 * checkNotNullFromProvides throws NullPointerException.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPReviewsWriteService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class ReviewsWriteServiceFactory implements Factory<MSPReviewsWriteService> {

  public static MSPReviewsWriteService provideReviewsWriteService(ReviewsWriteModule instance,
      Retrofit retrofit, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createReviewsWriteService(retrofit, okHttpClient));
  }
}
