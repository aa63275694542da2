/*
 * Builds a cache-free client for recommendation calls and a recommendation Retrofit service whose
 * calls run through a given client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPGetEDERecommendationService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class EderecommendationModule {

    public OkHttpClient withoutCache(OkHttpClient base) {
        // newBuilder keeps the base client's pool, dispatcher and interceptors; setting the cache
        // to null turns response caching off.
        return base.newBuilder().cache(null).build();
    }

    public MSPGetEDERecommendationService createEderecommendationService(Retrofit retrofit, OkHttpClient client) {
        // The base URL and converters come from the injected Retrofit; only the client is
        // replaced.
        return retrofit.newBuilder().client(client).build().create(MSPGetEDERecommendationService.class);
    }
}
