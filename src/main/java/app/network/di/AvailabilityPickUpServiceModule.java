/*
 * Supplies an HTTP client rebuilt from a base client, and the MSPAvailabilityPickUp Retrofit proxy
 * that can run on such a client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPAvailabilityPickUp;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class AvailabilityPickUpServiceModule {

    public OkHttpClient copyClient(OkHttpClient okHttpClient) {
        // Building from newBuilder gives a separate client with the same settings, so changes made
        // for this client leave the base one untouched.
        return okHttpClient.newBuilder().build();
    }

    public MSPAvailabilityPickUp createAvailabilityPickUpService(Retrofit retrofit, OkHttpClient client) {
        // The service uses a copy of the Retrofit with the client swapped in.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPAvailabilityPickUp.class);

    }
}
