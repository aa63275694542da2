/*
 * Produces MSPConfigMonetizationService from a Retrofit rebound to the given client. disableCache
 * returns a copy of a client without an HTTP cache, and the original keeps its own cache.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPConfigMonetizationService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class ConfigMonetizationModule{
    public MSPConfigMonetizationService createConfigMonetizationService(Retrofit retrofit, OkHttpClient client){
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPConfigMonetizationService.class);
    }

    public OkHttpClient disableCache(OkHttpClient client){
        return client.newBuilder()
                .cache(null)
                .build();
    }
}
