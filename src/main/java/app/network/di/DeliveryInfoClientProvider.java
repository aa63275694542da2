/*
 * Supplies the delivery info HTTP client, a copy of the base client with no response cache, via
 * DeliveryInfoModule.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class DeliveryInfoClientProvider implements Factory<OkHttpClient> {

    public static OkHttpClient provideDeliveryInfoClient(DeliveryInfoModule module,
                                                         OkHttpClient baseClient) {
        return Preconditions.checkNotNullFromProvides(module.withoutCache(baseClient));
    }
}
