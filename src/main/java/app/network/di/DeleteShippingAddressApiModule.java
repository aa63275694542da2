/*
 * Builds a client without an HTTP cache and the Retrofit service for deleting shipping addresses.
 * DeleteShippingAddressClientFactory and DeleteShippingAddressServiceFactory call these two
 * methods.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPDeleteShippingAddressService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

//To handle Delete Shipping Address APIs
public class DeleteShippingAddressApiModule {

    /**
     * newBuilder shares the base client's connection pool and interceptors. cache(null) affects
     * only the derived client, so the base client keeps its cache.
     */
    public OkHttpClient createClient(OkHttpClient baseClient) {
        //disabled caching
        return baseClient.newBuilder()
                .cache(null)
                .build();
    }


    public MSPDeleteShippingAddressService createDeleteShippingAddressService(Retrofit retrofit, OkHttpClient client) {
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPDeleteShippingAddressService.class);
    }
}
