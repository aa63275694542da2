/*
 * Provides a cache-free client for customer profile calls and the customer profile Retrofit
 * service bound to a chosen client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPGetCustomerProfileService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class CustomerProfileModule {

    public OkHttpClient withoutCache(OkHttpClient base) {
        // The new client shares the base client's pool, dispatcher and interceptors; only its
        // cache is turned off.
        return base.newBuilder().cache(null).build();
    }

    public MSPGetCustomerProfileService createCustomerProfileService(Retrofit retrofit, OkHttpClient client) {
        // The copied Retrofit keeps its base URL and converters but sends calls through the client
        // it is given.
        return retrofit.newBuilder().client(client).build().create(MSPGetCustomerProfileService.class);
    }
}
