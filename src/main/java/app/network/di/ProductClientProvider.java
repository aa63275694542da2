/*
 * Supplies the product HTTP client by asking ProductModule for a copy of the base client with no
 * response cache.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class ProductClientProvider implements Factory<OkHttpClient> {

    public static OkHttpClient provideProductClient(ProductModule module,
                                                    OkHttpClient baseClient) {
        return Preconditions.checkNotNullFromProvides(module.withoutCache(baseClient));
    }
}
