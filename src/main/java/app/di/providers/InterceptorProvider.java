/*
 * Supplies the network module's session interceptor for injection; checkNotNullFromProvides throws
 * if the module returns null.
 */
package app.di.providers;

import okhttp3.Interceptor;

public abstract class InterceptorProvider implements dagger.internal.Factory {

    public static Interceptor provideInterceptor(NetworkModule networkModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.provideSessionInterceptor());
    }
}
