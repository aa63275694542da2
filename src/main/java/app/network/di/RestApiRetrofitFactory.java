/*
 * Supplies Retrofit by passing the client, Gson and ServerConfig to
 * RestApiModule.buildRestApiRetrofit; Dagger's check rejects a null result with an exception
 * instead of injecting it.
 */
package app.network.di;

import com.google.gson.Gson;

import config.ServerConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class RestApiRetrofitFactory implements Factory<Retrofit> {
  public static Retrofit provideRetrofit(
      RestApiModule module, OkHttpClient okHttpClient, Gson gsonObj, ServerConfig rawAppConfig) {
    return Preconditions.checkNotNullFromProvides(
        module.buildRestApiRetrofit(okHttpClient, gsonObj, rawAppConfig));
  }
}
