/*
 * Supplies the order retrieval HTTP client that RetrieveOrdersModule derives from the base client,
 * and throws NullPointerException if the module returns null.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class RetrieveOrdersClientProvider implements Factory<OkHttpClient> {

    public static OkHttpClient provideRetrieveOrdersClient(RetrieveOrdersModule module,
                                                           OkHttpClient baseClient) {
        return Preconditions.checkNotNullFromProvides(module.provideHttpClient(baseClient));
    }
}
