/*
 * Calls chain in order: the cache directory feeds createCache, the cache feeds createOkHttpClient,
 * and that client feeds createFetchAllStoresService, which is a copy of the shared Retrofit built
 * on that client.
 */
package app.network.di;

import android.content.Context;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPFetchAllStoresService;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Module of the fetch-all-stores service: its own disk cache, a client carrying that cache, and
 * the service on that client.
 */
public class StoreDataModule {

    public Cache createCache(File file) {
        // The size is 10,000,000 bytes, about 10 MB, before older responses are evicted.
        return new Cache(file, 10_000_000L);
    }

    public File createCacheDirectory(Context context) {
        return new File(context.getCacheDir(), "okhttp_cache_fetch_all_stores");
    }

    public OkHttpClient createOkHttpClient(OkHttpClient okHttpClient, Cache cache) {
        // newBuilder copies the shared client, so only this copy carries the cache.
        return okHttpClient.newBuilder()
                .cache(cache)
                .build();
    }

    public MSPFetchAllStoresService createFetchAllStoresService(Retrofit retrofit, OkHttpClient client) {
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPFetchAllStoresService.class);
    }
}
