/*
 * Builds the MSPRegisterEventService. disableCache derives a client without a response cache, and
 * createRegisterEventService attaches a client to a Retrofit copy and creates the proxy.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPRegisterEventService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RegisterEventServiceModule {

    public OkHttpClient disableCache(OkHttpClient okHttpClient) {
        return okHttpClient.newBuilder()
                .cache(null)
                .build();
    }

    public MSPRegisterEventService createRegisterEventService(Retrofit retrofit, OkHttpClient client) {
        // Rebuilding leaves the shared Retrofit's client in place.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPRegisterEventService.class);

    }
}
