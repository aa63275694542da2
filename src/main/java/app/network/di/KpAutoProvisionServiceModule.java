/*
 * Builds the MSPKPAutoProvisionService. disableCache produces a client without a response cache
 * from the base client, and createKpAutoProvisionService binds the client it receives to a
 * Retrofit copy.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPKPAutoProvisionService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class KpAutoProvisionServiceModule {

    public OkHttpClient disableCache(OkHttpClient okHttpClient) {
        return okHttpClient.newBuilder()
                .cache(null)
                .build();
    }

    public MSPKPAutoProvisionService createKpAutoProvisionService(Retrofit retrofit, OkHttpClient client) {
        // The Retrofit is rebuilt, so the shared instance keeps its original client.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPKPAutoProvisionService.class);

    }
}
