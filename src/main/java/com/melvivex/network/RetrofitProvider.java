/*
 * Ends the network chain by passing the configured OkHttpClient and a Gson instance to the
 * module's createRetrofit.
 */
package com.melvivex.network;

import com.google.gson.Gson;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class RetrofitProvider implements Factory {
    public static Retrofit provideRetrofit(NetworkModule networkModule, OkHttpClient okHttpClient, Gson gson) {
        // A null Retrofit from the module throws here.
        return (Retrofit) Preconditions.checkNotNullFromProvides(networkModule.createRetrofit(okHttpClient, gson));
    }
}
