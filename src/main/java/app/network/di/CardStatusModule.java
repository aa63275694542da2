/*
 * Builds the card status service: one method copies a client with caching turned off, the other
 * binds a given client into a copy of Retrofit.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPCardStatusService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class CardStatusModule {

    public OkHttpClient buildUncachedClient(OkHttpClient cacheClient) {
        // newBuilder shares the original's connection pool; cache(null) switches off response
        // caching only for the copy.
        return cacheClient.newBuilder().cache(null).build();
    }

    public MSPCardStatusService createCardStatusService(Retrofit retrofit,
                                                        OkHttpClient cardStatusClient) {
        return retrofit.newBuilder().client(cardStatusClient).build().create(MSPCardStatusService.class);
    }

}
