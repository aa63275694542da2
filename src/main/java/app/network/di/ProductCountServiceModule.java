/*
 * Builds the MSPProductCountService. disableCache derives a client with no response cache, and
 * createProductCountService binds the client it receives to a Retrofit copy.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductCountService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ProductCountServiceModule {

    public OkHttpClient disableCache(OkHttpClient okHttpClient) {
        return okHttpClient.newBuilder()
                .cache(null)
                .build();
    }

    public MSPProductCountService createProductCountService(Retrofit retrofit, OkHttpClient client) {
        // The shared Retrofit stays unchanged, since the service is created on a rebuilt copy.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPProductCountService.class);

    }
}
