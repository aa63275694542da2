/*
 * Builds the store ID lookup service: buildUncachedClient copies a client with caching off, and
 * the create method binds a given client into a copy of Retrofit.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPRetrieveStoreIdService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class StoreIdModule {

    public MSPRetrieveStoreIdService createRetrieveStoreIdService(Retrofit retrofit,
                                                                  OkHttpClient retrieveStoreIdClient) {
        return retrofit.newBuilder().client(retrieveStoreIdClient).build().create(MSPRetrieveStoreIdService.class);
    }

    public OkHttpClient buildUncachedClient(OkHttpClient cacheClient) {
        // Only the copy loses its cache; the injected client keeps caching.
        return cacheClient.newBuilder().cache(null).build();
    }

}
