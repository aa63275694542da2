/*
 * Produces MSPUpdatePreferredPaymentTypeService. disableCache returns a copy of the client with no
 * HTTP cache that shares the original's connection pool, and the create method rebinds Retrofit to
 * the given client while keeping its base URL, converters and call adapters.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPUpdatePreferredPaymentTypeService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class UpdatePreferredPaymentTypeModule {
    public OkHttpClient disableCache(OkHttpClient client){
        return client.newBuilder()
                .cache(null)
                .build();
    }

    public MSPUpdatePreferredPaymentTypeService createUpdatePreferredPaymentTypeService(Retrofit retrofit, OkHttpClient client){
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPUpdatePreferredPaymentTypeService.class);
    }

}
