package com.melvivex.network;

import com.google.gson.Gson;

import dagger.internal.Preconditions;
import dagger.internal.b_2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class RetrofitProvider implements b_2 {
    /**
     * Retrofit is built on the supplied client and Gson; nothing else is configured here.
     */
    public static Retrofit provideRetrofit(NetworkModule2 networkModule2, OkHttpClient okHttpClient, Gson gson) {
        return (Retrofit) Preconditions.d(networkModule2.createRetrofit(okHttpClient, gson));
    }
}
