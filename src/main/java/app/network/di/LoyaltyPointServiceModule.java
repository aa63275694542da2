/*
 * Builds the MSPLoyaltyPointService. disableCache derives a client without a response cache from
 * the base one, and createLoyaltyPointService attaches a client to a Retrofit copy and creates the
 * proxy.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPLoyaltyPointService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class LoyaltyPointServiceModule {

    public OkHttpClient disableCache(OkHttpClient okHttpClient) {
        return okHttpClient.newBuilder()
                .cache(null)
                .build();
    }

    public MSPLoyaltyPointService createLoyaltyPointService(Retrofit retrofit, OkHttpClient client) {
        // Copying the Retrofit keeps the original instance's client unchanged.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPLoyaltyPointService.class);

    }

}
