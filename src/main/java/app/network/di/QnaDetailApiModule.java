/*
 * Provides a cache-free copy of a base client and the QNA detail Retrofit service.
 * QnaDetailOkHttpClientFactory and QnaDetailServiceFactory call these two methods.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQNADetailService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

//To handle QNA Details APIs
public class QnaDetailApiModule {
    /**
     * The derived client shares the base client's pool and interceptors; only its cache is
     * removed.
     */
    public OkHttpClient createClient(OkHttpClient baseClient) {
        //disabled caching
        return baseClient.newBuilder()
                .cache(null)
                .build();
    }

    public MSPQNADetailService createQnaDetailService(Retrofit retrofit,
                                                      OkHttpClient client) {
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPQNADetailService.class);
    }
}
