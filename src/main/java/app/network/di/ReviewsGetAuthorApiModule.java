/*
 * Provides a cache-free copy of a base client and the reviews get-author Retrofit service.
 * ReviewsGetAuthorOkHttpClientFactory and ReviewsGetAuthorServiceFactory call these two methods.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPReviewsGetAuthorService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

//To handle Reviews Get Author APIs
public class ReviewsGetAuthorApiModule {
    public OkHttpClient createClient(OkHttpClient baseClient) {
        //disabled caching
        return baseClient.newBuilder()
                .cache(null)
                .build();
    }

    /**
     * Clones the Retrofit's base URL, converters and adapters, and swaps in only the given client.
     */
    public MSPReviewsGetAuthorService createReviewsGetAuthorService(Retrofit retrofit,
                                               OkHttpClient client) {
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPReviewsGetAuthorService.class);
    }
}
