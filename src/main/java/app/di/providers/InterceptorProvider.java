package app.di.providers;

import okhttp3.Interceptor;

public abstract class InterceptorProvider implements dagger.internal.b_2 {

    /**
     * The interceptor supplied here is the module's session interceptor.
     */
    public static Interceptor provideInterceptor(NetworkModule networkModule) {
        return (Interceptor) dagger.internal.e.d(networkModule.provideSessionInterceptor());
    }
}
