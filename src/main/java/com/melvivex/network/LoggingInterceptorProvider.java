/*
 * Provides the HttpLoggingInterceptor that ClientProvider passes into createOkHttpClient, keeping
 * logging setup in NetworkModule.
 */
package com.melvivex.network;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class LoggingInterceptorProvider implements Factory {
    /**
     * Static factory; the logging interceptor comes from NetworkModule.createLoggingInterceptor.
     */
    public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkModule networkModule) {
        // Throws NullPointerException when the module returns null instead of passing null onward.
        return (HttpLoggingInterceptor) Preconditions.checkNotNullFromProvides(networkModule.createLoggingInterceptor());
    }
}
