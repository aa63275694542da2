/*
 * Wires a disk-cached client for product detail calls. The steps must run in order:
 * createCacheDirectory picks a folder, createCache sizes a Cache there, attachCache puts it on a
 * client copy, and createProductDetailService builds the proxy on that client.
 */
package app.network.di;

import android.content.Context;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductDetailService;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ProductDetailServiceModule {

    public Cache createCache(File file) {
        // The limit is 10,000,000 bytes, about 9.5 MiB; once stored responses exceed it, OkHttp
        // evicts older entries.
        return new Cache(file, 10_000_000L);
    }

    public File createCacheDirectory(Context context) {
        // The folder lives under the app cache directory, which the platform may clear when
        // storage runs low.
        return new File(context.getCacheDir(), "okhttp_cache_product_for_product_detail");
    }

    public OkHttpClient attachCache(OkHttpClient okHttpClient, Cache cache) {
        return okHttpClient.newBuilder()
                .cache(cache)
                .build();
    }

    public MSPProductDetailService createProductDetailService(Retrofit retrofit, OkHttpClient client) {
        // The Retrofit copy carries the cached client, leaving the shared Retrofit as it was.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPProductDetailService.class);

    }
}
