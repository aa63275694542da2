/*
 * Builds the MSPKPEducationService. disableCache derives a client without a response cache, and
 * createKpEducationService binds whatever client it receives to a Retrofit copy.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPKPEducationService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class KpEducationServiceModule {

    public OkHttpClient disableCache(OkHttpClient okHttpClient) {
        return okHttpClient.newBuilder()
                .cache(null)
                .build();
    }

    public MSPKPEducationService createKpEducationService(Retrofit retrofit, OkHttpClient client) {
        // The shared Retrofit is not modified, because the service is created on a rebuilt copy.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPKPEducationService.class);

    }
}
