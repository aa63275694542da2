/*
 * Static provider that passes a Retrofit, an OkHttpClient and the server config to NetworkModule
 * and returns its Retrofit, throwing on null.
 */
package app.injection;

import okhttp3.OkHttpClient;

import config.ServerConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public abstract class RetrofitFactory implements Factory {
    public static Retrofit provideRetrofit(NetworkModule instance, Retrofit retrofit, OkHttpClient okHttpClient, ServerConfig config) {
        return Preconditions.checkNotNullFromProvides(instance.provideMspRetrofit(retrofit, okHttpClient, config));
    }
}
