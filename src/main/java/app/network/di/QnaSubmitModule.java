/*
 * Derives a cache-free client for question submission and builds the question submit Retrofit
 * service on a supplied client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQNASubmitQuestionsService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class QnaSubmitModule {

    public OkHttpClient withoutCache(OkHttpClient base) {
        // The copy shares the base client's pool and interceptors, but setting the cache to null
        // turns response caching off.
        return base.newBuilder().cache(null).build();
    }

    public MSPQNASubmitQuestionsService createQnaSubmitService(Retrofit retrofit, OkHttpClient client) {
        // Only the client is replaced; the copied Retrofit keeps the injected base URL and
        // converters.
        return retrofit.newBuilder().client(client).build().create(MSPQNASubmitQuestionsService.class);
    }
}
