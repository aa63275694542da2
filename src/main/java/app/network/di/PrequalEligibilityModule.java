/*
 * Produces MSPPrequalEligibilityService. disableCache returns a copy of the client with no HTTP
 * cache that shares the original's connection pool and dispatcher, and
 * createPrequalEligibilityService rebinds Retrofit to the given client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPPrequalEligibilityService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class PrequalEligibilityModule {

    public OkHttpClient disableCache(OkHttpClient client){
        return client.newBuilder()
                .cache(null)
                .build();
    }

    public MSPPrequalEligibilityService createPrequalEligibilityService(Retrofit retrofit, OkHttpClient client){
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPPrequalEligibilityService.class);
    }

}
