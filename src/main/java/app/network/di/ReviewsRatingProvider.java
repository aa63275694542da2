/*
 * Supplies the reviews and rating Retrofit service by handing the base Retrofit and an injected
 * client to ReviewsRatingApiModule.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPReviewsRatingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class ReviewsRatingProvider implements Factory<MSPReviewsRatingService> {

    public static MSPReviewsRatingService provideReviewsRatingService(ReviewsRatingApiModule module,
                                                                      Retrofit retrofit,
                                                                      OkHttpClient client) {
        // Dagger's checkNotNullFromProvides throws NullPointerException if the module returns
        // null, so a null service is never injected.
        return Preconditions.checkNotNullFromProvides(module.createReviewsRatingService(retrofit, client));
    }
}
