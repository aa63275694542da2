/*
 * Builds a cache-free client for review writes and the review write Retrofit service bound to a
 * given client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPReviewsWriteService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class ReviewsWriteModule {

    public OkHttpClient withoutCache(OkHttpClient base) {
        // newBuilder keeps the base client's pool, dispatcher and interceptors; only response
        // caching is turned off.
        return base.newBuilder().cache(null).build();
    }

    public MSPReviewsWriteService createReviewsWriteService(Retrofit retrofit, OkHttpClient client) {
        // The copied Retrofit keeps its base URL and converters and sends calls through the
        // supplied client.
        return retrofit.newBuilder().client(client).build().create(MSPReviewsWriteService.class);
    }
}
