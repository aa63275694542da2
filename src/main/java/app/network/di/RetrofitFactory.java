package app.network.di;

import com.google.gson.Gson;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import server.ServerConfig;

public abstract class RetrofitFactory implements b_2<Retrofit> {
  /**
   * Builds a new Retrofit rather than deriving one. Retrofit throws if the configured URL is not a
   * valid base URL.
   */
  public static Retrofit provideRetrofit(CriteoNetworkModule instance, OkHttpClient client,
      Gson gson, ServerConfig config) {
    return e.d(instance.buildCriteoRetrofit(client, gson, config));
  }
}
