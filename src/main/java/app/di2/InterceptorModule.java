/*
 * Dagger factory method that hands out NetworkModule's header interceptor; a null from
 * createHeaderInterceptor makes the precondition check throw.
 */
package app.di2;

import okhttp3.Interceptor;

public abstract class InterceptorModule implements dagger.internal.Factory {

    /**
     * Provides the header interceptor created by NetworkModule.
     */
    public static Interceptor provideInterceptor(NetworkModule networkModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.createHeaderInterceptor());
    }
}
