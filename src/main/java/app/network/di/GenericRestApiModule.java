/*
 * Creates GenericRestApiService by cloning the given Retrofit's settings, swapping in the supplied
 * OkHttpClient, and generating the interface implementation.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.GenericRestApiService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class GenericRestApiModule {

    public GenericRestApiService createGenericRestApiService(Retrofit retrofit, OkHttpClient client) {
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(GenericRestApiService.class);
    }
}
