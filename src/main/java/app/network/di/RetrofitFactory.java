/*
 * Supplies the Retrofit instance the network module builds from the client, Gson and server
 * config; a null result throws NullPointerException.
 */
package app.network.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import config.ServerConfig;

public abstract class RetrofitFactory implements Factory<Retrofit> {
  public static Retrofit provideRetrofit(CriteoNetworkModule instance, OkHttpClient client,
      Gson gson, ServerConfig config) {
    return Preconditions.checkNotNullFromProvides(instance.buildCriteoRetrofit(client, gson, config));
  }
}
