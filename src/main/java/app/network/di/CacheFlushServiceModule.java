/*
 * Prepares the MSPCacheFlushService in two steps: disableCache derives a client without a response
 * cache, then createCacheFlushService binds a Retrofit copy to the client it receives.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPCacheFlushService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class CacheFlushServiceModule {

    public OkHttpClient disableCache(OkHttpClient okHttpClient) {
        return okHttpClient.newBuilder()
                .cache(null)
                .build();
    }

    public MSPCacheFlushService createCacheFlushService(Retrofit retrofit, OkHttpClient client) {
        // Copying the Retrofit leaves the original's client and settings as they were.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPCacheFlushService.class);

    }
}
