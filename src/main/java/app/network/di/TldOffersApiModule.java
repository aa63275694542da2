/*
 * Builds the cached client and Retrofit service for TLD offers calls. The TldOffers factories call
 * createCacheDir, createCache, createClient and createTldOffersService, each step's result feeding
 * the next.
 */
package app.network.di;

import android.content.Context;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPTLDOffersService;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

//To handle TLD Offers related APIs
public class TldOffersApiModule {

    public File createCacheDir(Context context) {
        // The distinct name under the app cache directory keeps this cache apart from the other
        // modules' caches.
        return new File(context.getCacheDir(), "okhttp_cache_tld_offers");
    }

    public Cache createCache(File cacheDir) {
        // Capped at 10,000,000 bytes; OkHttp evicts older entries once that is exceeded.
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

    public MSPTLDOffersService createTldOffersService(Retrofit retrofit,
                                                      OkHttpClient client) {
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPTLDOffersService.class);
    }
}
