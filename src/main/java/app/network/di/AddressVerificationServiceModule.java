/*
 * Produces the AddressVerificationService proxy on a copy of the shared Retrofit, so this service
 * can use its own HTTP client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.AddressVerificationService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class AddressVerificationServiceModule {

    public AddressVerificationService createAddressVerificationService(Retrofit retrofit, OkHttpClient client) {
        // newBuilder copies the base URL and converters, so only the client differs, and the
        // Retrofit passed in keeps its own client.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(AddressVerificationService.class);

    }
}
