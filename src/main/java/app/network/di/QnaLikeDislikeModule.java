/*
 * Builds a cache-free client for Q&A like/dislike calls and the like/dislike Retrofit service
 * bound to a given client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQNALikeDislikeService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class QnaLikeDislikeModule {

    public OkHttpClient withoutCache(OkHttpClient base) {
        // newBuilder keeps the base client's connection pool, dispatcher and interceptors; only
        // the cache is cleared.
        return base.newBuilder().cache(null).build();
    }

    public MSPQNALikeDislikeService createQnaLikeDislikeService(Retrofit retrofit, OkHttpClient client) {
        // The base URL and converters come from the injected Retrofit; calls go through the
        // supplied client.
        return retrofit.newBuilder().client(client).build().create(MSPQNALikeDislikeService.class);
    }
}
