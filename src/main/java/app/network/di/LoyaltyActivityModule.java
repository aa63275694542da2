/*
 * Derives a cache-free client for loyalty activity calls and builds the loyalty profile activity
 * Retrofit service on a given client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPLoyaltyProfileActivityService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class LoyaltyActivityModule {

    public OkHttpClient withoutCache(OkHttpClient base) {
        // newBuilder keeps the base client's connection pool and interceptors; setting the cache
        // to null turns response caching off.
        return base.newBuilder().cache(null).build();
    }

    public MSPLoyaltyProfileActivityService createLoyaltyActivityService(Retrofit retrofit, OkHttpClient client) {
        // Only the client is replaced on the copied Retrofit; the base URL and converters stay as
        // injected.
        return retrofit.newBuilder().client(client).build().create(MSPLoyaltyProfileActivityService.class);
    }
}
