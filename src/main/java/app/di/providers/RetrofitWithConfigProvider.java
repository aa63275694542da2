/*
 * Supplies a Retrofit instance that the network module builds from a base Retrofit, the HTTP
 * client and the server config. checkNotNullFromProvides rejects a null result before injection.
 */
package app.di.providers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import config.ServerConfig;

public abstract class RetrofitWithConfigProvider implements dagger.internal.Factory {

    public static Retrofit provideRetrofitWithConfig(NetworkModule networkModule,
                                           Retrofit retrofit,
                                           OkHttpClient okHttpClient, ServerConfig mapsApiConfig) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.provideRetrofit(retrofit, okHttpClient, mapsApiConfig));
    }
}
