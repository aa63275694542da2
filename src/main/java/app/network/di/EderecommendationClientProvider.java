/*
 * Supplies the recommendation HTTP client by asking EderecommendationModule for a copy of the base
 * client with caching turned off.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class EderecommendationClientProvider implements Factory<OkHttpClient> {

    public static OkHttpClient provideEderecommendationClient(EderecommendationModule module,
                                                              OkHttpClient baseClient) {
        return Preconditions.checkNotNullFromProvides(module.withoutCache(baseClient));
    }
}
