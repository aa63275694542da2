/*
 * Supplies the Q&A like/dislike HTTP client as a copy of the base client with response caching
 * turned off by QnaLikeDislikeModule.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class QnaLikeDislikeClientProvider implements Factory<OkHttpClient> {

    public static OkHttpClient provideQnaLikeDislikeClient(QnaLikeDislikeModule module,
                                                           OkHttpClient baseClient) {
        return Preconditions.checkNotNullFromProvides(module.withoutCache(baseClient));
    }
}
