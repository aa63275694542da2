package app.di.providers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import app.config.ServerConfig;

public abstract class RetrofitWithConfigProvider implements dagger.internal.b_2 {

    /**
     * Same inputs as RetrofitProvider plus the server config, all handed to the module's
     * provideRetrofit.
     */
    public static Retrofit provideRetrofitWithConfig(NetworkModule networkModule,
                                           Retrofit retrofit,
                                           OkHttpClient okHttpClient, ServerConfig mapsApiConfig) {
        return (Retrofit) dagger.internal.e.d(networkModule.provideRetrofit(retrofit, okHttpClient, mapsApiConfig));
    }
}
