/*
 * Builds the OkHttpClient from the logging interceptor, cache and header interceptor made by the
 * sibling providers, so those must resolve first.
 */
package com.melvivex.network;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class ClientProvider implements Factory {
    public static OkHttpClient provideOkHttpClient(NetworkModule networkModule, HttpLoggingInterceptor httpLoggingInterceptor, Cache cache, Interceptor interceptor) {
        // A null client fails here, not later.
        return (OkHttpClient) Preconditions.checkNotNullFromProvides(networkModule.createOkHttpClient(httpLoggingInterceptor, cache, interceptor));
    }
}
