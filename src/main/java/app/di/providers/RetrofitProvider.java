/*
 * Supplies a Retrofit instance that the network module builds from a base Retrofit and the HTTP
 * client. A null from the module throws rather than being injected.
 */
package app.di.providers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class RetrofitProvider implements dagger.internal.Factory {

    public static Retrofit provideRetrofit(NetworkModule networkModule,
                                           Retrofit retrofit,
                                           OkHttpClient okHttpClient) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.provideMapsRetrofit(retrofit, okHttpClient));
    }
}
