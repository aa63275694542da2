/*
 * Produces MSPProductOfferService from a Retrofit rebound to the given client. disableCache copies
 * a client without an HTTP cache, so a service built on that copy neither stores responses on disk
 * nor serves them from there.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductOfferService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class ProductOfferModule {

    public OkHttpClient disableCache(OkHttpClient client){
        return client.newBuilder()
                .cache(null)
                .build();
    }

    public MSPProductOfferService createProductOfferService(Retrofit retrofit, OkHttpClient client){
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPProductOfferService.class);
    }

}
