/*
 * Builds the MSPReferFriendService. disableCache derives a client without a response cache, and
 * createReferFriendService binds the client it receives to a Retrofit copy.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPReferFriendService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ReferFriendServiceModule {

    public OkHttpClient disableCache(OkHttpClient okHttpClient) {
        return okHttpClient.newBuilder()
                .cache(null)
                .build();
    }

    public MSPReferFriendService createReferFriendService(Retrofit retrofit, OkHttpClient client) {
        // The original Retrofit keeps its client, because only the copy is changed.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPReferFriendService.class);

    }
}
