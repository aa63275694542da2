/*
 * Supplies the header interceptor built by AppNetworkModule. Each call yields a new interceptor
 * that holds the given Context; a null result throws NullPointerException.
 */
package app.network.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public abstract class HeaderInterceptorProvider implements Factory<Interceptor> {

    public static Interceptor provideHeaderInterceptor(AppNetworkModule module,
                                                       Context context) {
        return Preconditions.checkNotNullFromProvides(module.createHeaderInterceptor(context));
    }
}
