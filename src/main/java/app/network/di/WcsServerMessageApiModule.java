/*
 * Builds the cached client and Retrofit service for WCS server message calls. Through the WCS
 * factories, createCacheDir feeds createCache, whose Cache createClient attaches to a base client.
 * createWcsServerMessageService builds on a client.
 */
package app.network.di;

import android.content.Context;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPWcsServerMessageService;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

//To handle WCS Server Message APIs
public class WcsServerMessageApiModule {

    public File createCacheDir(Context context) {
        // The distinct name under the app cache directory keeps this cache apart from the other
        // modules' caches.
        return new File(context.getCacheDir(), "okhttp_cache_wcs_server_message");
    }

    public Cache createCache(File cacheDir) {
        // Capped at 10,000,000 bytes; OkHttp evicts older entries beyond that.
        return new Cache(cacheDir, 10000000L);
    }

    public OkHttpClient createClient(OkHttpClient baseClient,
                                     Cache cache) {
        // cache(cache) replaces any cache the base client had, so these responses are cached only
        // in this directory.
        return baseClient.newBuilder()
                .cache(cache)
                .build();
    }

    public MSPWcsServerMessageService createWcsServerMessageService(Retrofit retrofit,
                                                                    OkHttpClient client) {
        // Clones the Retrofit's settings and swaps in only the given client.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPWcsServerMessageService.class);
    }
}
