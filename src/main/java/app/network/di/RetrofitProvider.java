/*
 * Supplies the base Retrofit by passing the client, Gson and ServerConfig to
 * AddressVerificationModule.createAddressVerificationRetrofit.
 */
package app.network.di;

import com.google.gson.Gson;

import config.ServerConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class RetrofitProvider implements Factory<Retrofit> {
  public static Retrofit proxyProvideRetrofit(AddressVerificationModule instance,
      OkHttpClient okHttpClient, Gson gson, ServerConfig serverConfig) {
    // A null Retrofit from the module raises a NullPointerException, so service modules that copy
    // it always start from a real instance.
    return Preconditions.checkNotNullFromProvides(instance.createAddressVerificationRetrofit(okHttpClient, gson, serverConfig));
  }
}
