/*
 * Produces MSPQrStoreLookupService. disableCache copies the client with no HTTP cache, and
 * createQrStoreLookupService rebinds Retrofit to the given client while keeping its base URL and
 * converters.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQrStoreLookupService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class QrStoreLookupModule {

    public OkHttpClient disableCache(OkHttpClient client){
        return client.newBuilder()
                .cache(null)
                .build();
    }

    public MSPQrStoreLookupService createQrStoreLookupService(Retrofit retrofit, OkHttpClient client){
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPQrStoreLookupService.class);
    }

}
