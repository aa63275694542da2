/*
 * Supplies the OkHttpClient that ReviewsRatingApiModule derives from the base client, and turns a
 * null result into NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class ServiceClientProvider implements Factory<OkHttpClient> {

    public static OkHttpClient provideServiceClient(ReviewsRatingApiModule module,
                                                    OkHttpClient baseClient) {
        return Preconditions.checkNotNullFromProvides(module.createClient(baseClient));
    }
}
