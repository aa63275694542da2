/*
 * Supplies an OkHttpClient that ProductForDimensionApiModule derives from the base client and the
 * injected Cache. The withoutCache providers, by contrast, clear the cache. A null result throws
 * NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

public abstract class CachedHttpClientProvider implements Factory<OkHttpClient> {

    public static OkHttpClient provideCachedHttpClient(ProductForDimensionApiModule module,
                                                       OkHttpClient baseClient,
                                                       Cache cache) {
        return Preconditions.checkNotNullFromProvides(module.createClient(baseClient, cache));
    }
}
