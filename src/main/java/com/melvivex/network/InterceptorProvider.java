package com.melvivex.network;

import dagger.internal.Preconditions;
import dagger.internal.b_2;

import okhttp3.Interceptor;

public abstract class InterceptorProvider implements b_2 {
    /**
     * Supplies the header interceptor, not the logging one, typed as Interceptor.
     */
    public static Interceptor provideInterceptor(NetworkModule2 networkModule2) {
        return (Interceptor) Preconditions.d(networkModule2.createHeaderInterceptor());
    }
}
