/*
 * Static provision of RecommendationService that uses only a Retrofit, so the service runs on that
 * Retrofit's existing client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.RecommendationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class RecommendationServiceFactory implements Factory<RecommendationService> {
  public static RecommendationService proxyProvideRecommendationService(
      RecommendationModule instance, Retrofit retrofit) {
    // Throws a NullPointerException if RecommendationModule returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRecommendationService(retrofit));
  }
}
