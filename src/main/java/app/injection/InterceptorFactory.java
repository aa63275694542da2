package app.injection;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class InterceptorFactory implements Factory {
    /**
     * Static provider for the header interceptor that NetworkModule creates.
     */
    public static Interceptor provideInterceptor(NetworkModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideMspRequestInterceptor());
    }
}
