/*
 * Builds the MSPQNAAnswerQuestionsService. disableCache turns a base client into one without a
 * response cache, and createQnaAnswerQuestionsService creates the proxy on a Retrofit copy bound
 * to the supplied client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQNAAnswerQuestionsService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class QnaAnswerQuestionsServiceModule {

    public OkHttpClient disableCache(OkHttpClient okHttpClient) {
        return okHttpClient.newBuilder()
                .cache(null)
                .build();
    }

    public MSPQNAAnswerQuestionsService createQnaAnswerQuestionsService(Retrofit retrofit, OkHttpClient client) {
        // The shared Retrofit is not altered, because the client swap happens on a copy.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPQNAAnswerQuestionsService.class);

    }
}
