package com.melvivex.network;

import dagger.internal.Preconditions;
import dagger.internal.b_2;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class LoggingInterceptorProvider implements b_2 {
    /**
     * Static factory; the logging interceptor comes from NetworkModule2.createLoggingInterceptor.
     */
    public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkModule2 networkModule2) {
        return (HttpLoggingInterceptor) Preconditions.d(networkModule2.createLoggingInterceptor());
    }
}
