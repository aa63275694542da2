/*
 * Gets the request interceptor from the network module, and rejects a null interceptor with a
 * NullPointerException.
 */
package app.injection;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class InterceptorFactory implements Factory {
    public static Interceptor provideInterceptor(NetworkModule2 instance) {
        return (Interceptor) Preconditions.checkNotNullFromProvides(instance.provideMspRequestInterceptor());
    }
}
