package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.PMPBannersService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Module of the product-matrix banners service: a cache-free copy of the shared client and the
 * service on it.
 */
public class BannersModule {

    public OkHttpClient createOkHttpClient(OkHttpClient okHttpClient) {
        return okHttpClient.newBuilder()
                .cache(null)
                .build();
    }

    public PMPBannersService createBannersService(Retrofit retrofit, OkHttpClient client) {
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(PMPBannersService.class);
    }
}
