/*
 * Derives a cache-free client for product cash calls and builds the product cash Retrofit service
 * on a given client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductMelvivexCashService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class ProductCashModule {

    public OkHttpClient withoutCache(OkHttpClient base) {
        // newBuilder keeps the base client's pool, dispatcher and interceptors; the null cache
        // turns response caching off.
        return base.newBuilder().cache(null).build();
    }

    public MSPProductMelvivexCashService createProductCashService(Retrofit retrofit, OkHttpClient client) {
        // The copied Retrofit keeps its base URL and converters and routes calls through the
        // supplied client.
        return retrofit.newBuilder().client(client).build().create(MSPProductMelvivexCashService.class);
    }
}
