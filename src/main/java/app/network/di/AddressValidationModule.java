/*
 * Turns a shared OkHttpClient and Retrofit into an address-validation service. disableCache yields
 * a copy of the client without an HTTP cache, and createAddressValidationService rebuilds Retrofit
 * around whichever client it is given.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPAddressValidationService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class AddressValidationModule {

    public OkHttpClient disableCache(OkHttpClient client){
        return client.newBuilder()
                .cache(null)
                .build();
    }

    public MSPAddressValidationService createAddressValidationService(Retrofit retrofit, OkHttpClient client){
        // Retrofit.newBuilder keeps the base URL, converters and call adapters, and only the
        // client is swapped.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPAddressValidationService.class);
    }
}
