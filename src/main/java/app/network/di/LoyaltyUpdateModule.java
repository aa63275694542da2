/*
 * Provides a cache-free client for loyalty update calls and the loyalty update Retrofit service
 * bound to a supplied client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPUpdateLoyalityService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class LoyaltyUpdateModule {

    public OkHttpClient withoutCache(OkHttpClient base) {
        // The new client shares the base client's pool, dispatcher and interceptors, but has no
        // response cache.
        return base.newBuilder().cache(null).build();
    }

    public MSPUpdateLoyalityService createLoyaltyUpdateService(Retrofit retrofit, OkHttpClient client) {
        // The copied Retrofit keeps its base URL and converters and sends calls through the given
        // client.
        return retrofit.newBuilder().client(client).build().create(MSPUpdateLoyalityService.class);
    }
}
