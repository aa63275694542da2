/*
 * Produces MSPCharityService. disableCache returns a copy of the client with no HTTP cache and
 * leaves the original untouched, and createCharityService rebuilds Retrofit so the service uses
 * the client it is given.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPCharityService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class CharityModule {

    public OkHttpClient disableCache(OkHttpClient client){
        return client.newBuilder()
                .cache(null)
                .build();
    }

    public MSPCharityService createCharityService(Retrofit retrofit, OkHttpClient client){
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPCharityService.class);
    }
}
