/*
 * Builds the product-for-department service on a disk-cached client: provideCacheDir names a
 * folder under the app cache directory, createCache bounds a Cache over it, buildCachedClient
 * copies a client with that cache, and the last method binds a client into a copy of Retrofit.
 */
package app.network.di;

import android.content.Context;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductForDepartmentIDService;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class ProductForDepartmentModule {

    public File provideCacheDir(Context context) {
        // Its folder name differs from the client logger module's, so the two caches live in
        // separate directories.
        return new File(context.getCacheDir(), "okhttp_cache_product_for_department_id");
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

    public MSPProductForDepartmentIDService createProductForDepartmentIDService(Retrofit retrofit,
                                                                                OkHttpClient productForDepartmentIDClient) {
        // Retrofit.newBuilder keeps the base URL and converters; only the client is replaced.
        return retrofit.newBuilder().client(productForDepartmentIDClient).build().create(MSPProductForDepartmentIDService.class);
    }
}
