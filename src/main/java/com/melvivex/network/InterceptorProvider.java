/*
 * Provides the header interceptor that ClientProvider takes as its Interceptor argument.
 */
package com.melvivex.network;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import okhttp3.Interceptor;

public abstract class InterceptorProvider implements Factory {
    public static Interceptor provideInterceptor(NetworkModule networkModule) {
        // Null from createHeaderInterceptor throws immediately.
        return (Interceptor) Preconditions.checkNotNullFromProvides(networkModule.createHeaderInterceptor());
    }
}
