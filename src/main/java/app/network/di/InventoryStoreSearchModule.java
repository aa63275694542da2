/*
 * Produces MSPInventoryStoreSearchService. disableCache copies the client without an HTTP cache,
 * and createInventoryStoreSearchService rebinds Retrofit to the given client while keeping its
 * base URL, converters and call adapters.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPInventoryStoreSearchService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class InventoryStoreSearchModule {

    public OkHttpClient disableCache(OkHttpClient client){
        return client.newBuilder()
                .cache(null)
                .build();
    }

    public MSPInventoryStoreSearchService createInventoryStoreSearchService(Retrofit retrofit, OkHttpClient client){
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPInventoryStoreSearchService.class);
    }
}
