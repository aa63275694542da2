package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MelvivexCardLinkService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Module of the card-link service: a cache-free copy of the shared client and the service on it.
 */
public class MelvivexCardLinkModule {

    public OkHttpClient provideHttpClient(OkHttpClient baseClient) {
        return baseClient.newBuilder()
                .cache(null)
                .build();
    }

    public MelvivexCardLinkService provideMelvivexCardLinkService(Retrofit retrofit, OkHttpClient client) {
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MelvivexCardLinkService.class);
    }
}
