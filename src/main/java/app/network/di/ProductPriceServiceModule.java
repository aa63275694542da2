/*
 * Builds the MSPProductPriceService. disableCache derives a client without a response cache, and
 * createProductPriceService binds whatever client it receives to a Retrofit copy.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductPriceService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ProductPriceServiceModule {

    public OkHttpClient disableCache(OkHttpClient okHttpClient) {
        return okHttpClient.newBuilder()
                .cache(null)
                .build();
    }

    public MSPProductPriceService createProductPriceService(Retrofit retrofit, OkHttpClient client) {
        // Rebuilding keeps the original Retrofit's client unchanged.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPProductPriceService.class);

    }
}
