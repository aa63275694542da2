/*
 * Supplies an OkHttpClient that QnaGetAuthorApiModule derives from the injected base client, and
 * throws NullPointerException if that result is null.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class ApiClientProvider implements Factory<OkHttpClient> {

    public static OkHttpClient provideApiClient(QnaGetAuthorApiModule module,
                                                OkHttpClient base) {
        return Preconditions.checkNotNullFromProvides(module.createClient(base));
    }
}
