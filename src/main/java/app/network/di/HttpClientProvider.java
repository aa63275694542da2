/*
 * Supplies the OkHttpClient that LinkLoyaltyApiModule derives from the base client, and rejects a
 * null result with NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class HttpClientProvider implements Factory<OkHttpClient> {

    public static OkHttpClient provideHttpClient(LinkLoyaltyApiModule module,
                                                 OkHttpClient baseClient) {
        return Preconditions.checkNotNullFromProvides(module.createClient(baseClient));
    }
}
