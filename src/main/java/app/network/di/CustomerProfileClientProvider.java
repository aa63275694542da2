/*
 * Supplies the customer profile HTTP client as a copy of the base client with response caching
 * turned off by CustomerProfileModule.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class CustomerProfileClientProvider implements Factory<OkHttpClient> {

    public static OkHttpClient provideCustomerProfileClient(CustomerProfileModule module,
                                                            OkHttpClient baseClient) {
        return Preconditions.checkNotNullFromProvides(module.withoutCache(baseClient));
    }
}
