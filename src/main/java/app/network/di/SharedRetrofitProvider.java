/*
 * Supplies the shared Retrofit instance for dependency injection: the static method passes the
 * HTTP client, Gson and server config to NetworkModule and returns the built instance after a null
 * check.
 */
package app.network.di;

import com.google.gson.Gson;

import config.ServerConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class SharedRetrofitProvider implements Factory<Retrofit> {

    /**
     * Callers must supply all four arguments already built, since this method creates none of
     * them.
     */
    public static Retrofit provideRetrofit(NetworkModule module,
                                           OkHttpClient okHttpClient,
                                           Gson gson,
                                           ServerConfig serverConfig) {
        // NetworkModule builds Retrofit from the client, Gson and server config; null throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.createRetrofit(okHttpClient, gson, serverConfig));
    }
}
