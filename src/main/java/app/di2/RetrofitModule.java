/*
 * Produces the app's Retrofit by letting NetworkModule combine a base Retrofit, an OkHttpClient
 * and the ServerConfig; a null result makes the Dagger check throw.
 */
package app.di2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import config.ServerConfig;

public abstract class RetrofitModule implements dagger.internal.Factory {

    public static Retrofit provideRetrofit(NetworkModule networkModule, Retrofit baseRetrofit,
                                    OkHttpClient okHttpClient, ServerConfig serverConfig) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.createRetrofit(baseRetrofit, okHttpClient, serverConfig));
    }
}
