/*
 * Provides a cache-free copy of a base client and the reviews rating Retrofit service. A service
 * built on that client never reads or writes the HTTP cache.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPReviewsRatingService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

//To handle Reviews Rating APIs
public class ReviewsRatingApiModule {
    public OkHttpClient createClient(OkHttpClient baseClient) {
        //disabled caching
        return baseClient.newBuilder()
                .cache(null)
                .build();
    }


    /**
     * Clones the Retrofit's base URL, converters and adapters, and swaps in only the given client.
     */
    public MSPReviewsRatingService createReviewsRatingService(Retrofit retrofit,
                                                              OkHttpClient client){
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPReviewsRatingService.class);
    }
}
