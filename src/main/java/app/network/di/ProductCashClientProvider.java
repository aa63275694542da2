/*
 * Supplies the product cash HTTP client, a copy of the base client with response caching turned
 * off by ProductCashModule.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class ProductCashClientProvider implements Factory<OkHttpClient> {

    public static OkHttpClient provideProductCashClient(ProductCashModule module,
                                                        OkHttpClient baseClient) {
        return Preconditions.checkNotNullFromProvides(module.withoutCache(baseClient));
    }
}
