/*
 * Builds the loyalty profile service: buildUncachedClient copies a client with caching off, and
 * the create method binds any given client into a copy of Retrofit.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPLoyaltyProfileServiceV2;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class LoyaltyProfileModule {

    public MSPLoyaltyProfileServiceV2 createLoyaltyProfileService(Retrofit retrofit,
                                                                  OkHttpClient uploadServiceClient) {
        return retrofit.newBuilder().client(uploadServiceClient).build().create(MSPLoyaltyProfileServiceV2.class);
    }

    public OkHttpClient buildUncachedClient(OkHttpClient cacheClient) {
        // Setting the cache to null affects only this copy; the injected client keeps its cache.
        return cacheClient.newBuilder().cache(null).build();
    }
}
