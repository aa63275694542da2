/*
 * Supplies an OkHttp Cache that ProductForDimensionApiModule builds from an injected directory.
 * CachedHttpClientProvider takes a Cache of this type as input.
 */
package app.network.di;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;

public abstract class CacheProvider implements Factory<Cache> {

    public static Cache provideCache(ProductForDimensionApiModule module, File cacheDir) {
        return Preconditions.checkNotNullFromProvides(module.createCache(cacheDir));
    }
}
