/*
 * Builds the MSPCreateLoyalityService. disableCache derives a client without a response cache from
 * the base client, and createCreateLoyaltyService attaches a client to a Retrofit copy and creates
 * the proxy.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPCreateLoyalityService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class CreateLoyaltyServiceModule {

    public OkHttpClient disableCache(OkHttpClient okHttpClient) {
        return okHttpClient.newBuilder()
                .cache(null)
                .build();
    }

    public MSPCreateLoyalityService createCreateLoyaltyService(Retrofit retrofit, OkHttpClient client) {
        // The Retrofit is rebuilt, so the shared instance keeps its original client.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPCreateLoyalityService.class);

    }
}
