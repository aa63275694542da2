/*
 * Builds the MSPStoreLocatorService. disableCache derives a client without a response cache, and
 * createStoreLocatorService binds whatever client it receives to a Retrofit copy.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPStoreLocatorService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class StoreLocatorServiceModule {

    public OkHttpClient disableCache(OkHttpClient okHttpClient) {
        return okHttpClient.newBuilder()
                .cache(null)
                .build();
    }

    public MSPStoreLocatorService createStoreLocatorService(Retrofit retrofit, OkHttpClient client) {
        // The shared Retrofit stays as it was, because the client swap is made on a copy.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPStoreLocatorService.class);

    }
}
