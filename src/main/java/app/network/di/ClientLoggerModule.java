/*
 * Builds the client logger service on a disk-cached client: provideCacheDir names a folder under
 * the app cache directory, createCache bounds it, buildCachedClient copies a client with that
 * cache, and the last method binds a client into a copy of Retrofit.
 */
package app.network.di;

import android.content.Context;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPClientLoggerService;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class ClientLoggerModule {

    public File provideCacheDir(Context context) {
        return new File(context.getCacheDir(), "okhttp_cache_client_logger");
    }

    public Cache createCache(File cacheDir) {
        // The limit is 10000000 bytes, about 9.5 MiB; past that OkHttp evicts the least recently
        // used entries.
        return new Cache(cacheDir, 10000000);
    }

    public OkHttpClient buildCachedClient(OkHttpClient validatedClient,
                                          Cache cache) {
        return validatedClient.newBuilder().cache(cache).build();
    }


    public MSPClientLoggerService createClientLoggerService(Retrofit retrofit,
                                                            OkHttpClient clientLoggerService) {
        // Retrofit.newBuilder keeps the base URL and converters, so only the client changes.
        return retrofit.newBuilder().client(clientLoggerService).build().create(MSPClientLoggerService.class);
    }

}
