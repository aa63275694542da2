/*
 * Supplies the Q&A like/dislike Retrofit service by delegating to QnaLikeDislikeModule with the
 * base Retrofit and an injected client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQNALikeDislikeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class QnaLikeDislikeProvider implements Factory<MSPQNALikeDislikeService> {

    public static MSPQNALikeDislikeService provideQnaLikeDislikeService(QnaLikeDislikeModule module,
                                                                        Retrofit retrofit,
                                                                        OkHttpClient client) {
        // A null from the module throws NullPointerException here instead of reaching anything
        // that injects the service.
        return Preconditions.checkNotNullFromProvides(module.createQnaLikeDislikeService(retrofit, client));
    }
}
