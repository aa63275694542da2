/*
 * Builds the MSPUpdateShippingAddressService. disableCache derives a client without a response
 * cache from the base client, and createUpdateShippingAddressService attaches the client it
 * receives to a Retrofit copy and creates the proxy.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPUpdateShippingAddressService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class UpdateShippingAddressServiceModule {

    public OkHttpClient disableCache(OkHttpClient okHttpClient) {
        return okHttpClient.newBuilder()
                .cache(null)
                .build();
    }

    public MSPUpdateShippingAddressService createUpdateShippingAddressService(Retrofit retrofit, OkHttpClient client) {
        // Rebuilding the Retrofit leaves the shared instance's client unchanged.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPUpdateShippingAddressService.class);

    }
}
