/*
 * Creates RecommendationService straight from the given Retrofit, using that instance's client and
 * configuration unchanged.
 */
package app.network.di

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.RecommendationService
import retrofit2.Retrofit

class RecommendationModule {

    fun provideRecommendationService(retrofit: Retrofit): RecommendationService {
        return retrofit.create(RecommendationService::class.java)
    }
}
