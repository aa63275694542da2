/*
 * Produces the product reward service. disableCache returns a copy of the client without an HTTP
 * cache and leaves the original unchanged, and the create method rebinds Retrofit so the service
 * uses the client passed in.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductMelvivexRewardService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class ProductRewardModule {

    public OkHttpClient disableCache(OkHttpClient client){
        return client.newBuilder()
                .cache(null)
                .build();
    }

    public MSPProductMelvivexRewardService createProductMelvivexRewardService(Retrofit retrofit, OkHttpClient client){
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPProductMelvivexRewardService.class);
    }
}
