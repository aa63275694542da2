/*
 * Builds a cached client and Retrofit service for product-for-dimension calls. createCacheDir
 * names the directory and createCache wraps it in a size-capped cache. createClient adds that
 * cache plus a header filter to a base client, and createProductForDimensionService builds on a
 * client.
 */
package app.network.di;

import android.content.Context;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductForDimensionService;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;

//To handle Product For Dimension APIs
public class ProductForDimensionApiModule {

    public File createCacheDir(Context context) {
        // Lives under the app's cache directory, which Android may clear when storage runs low.
        // The distinct name keeps it apart from the other modules' cache directories.
        return new File(context.getCacheDir(), "okhttp_cache_product_for_dimension");
    }

    public Cache createCache(File cacheDir) {
        // Capped at 10,000,000 bytes; OkHttp evicts older entries once the total exceeds that.
        return new Cache(cacheDir, 10000000L);
    }

    public OkHttpClient createClient(OkHttpClient baseClient,
                                     Cache cache) {
        OkHttpClient.Builder clientBuilder = baseClient.newBuilder();
        // Appended after any network interceptors already on the base client, so it sees, and can
        // remove, an X-Profile-Id header that one of them added.
        clientBuilder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder newBuilder = request.newBuilder();
                if (!MelvivexPhoneApplication.getConfig().isFeaturePersonalizedPMPEnabled()) {
                    // without personalized PMP the profile header is not sent
                    newBuilder.removeHeader("X-Profile-Id");
                }
                return chain.proceed(newBuilder.build());
            }
        });


        // cache(cache) replaces any cache the base client had for this derived client.
        return clientBuilder.cache(cache)
                .build();
    }


    public MSPProductForDimensionService createProductForDimensionService(Retrofit retrofit,
                                                                          OkHttpClient client) {
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPProductForDimensionService.class);
    }
}
