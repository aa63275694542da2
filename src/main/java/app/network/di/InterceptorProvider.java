/*
 * Supplies the header interceptor for dependency injection by asking NetworkModule to build it
 * from the given Context.
 */
package app.network.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public abstract class InterceptorProvider implements Factory<Interceptor> {

    public static Interceptor provideInterceptor(NetworkModule module,
                                                 Context context) {
        // A null interceptor from the module throws NullPointerException here instead of being
        // injected.
        return Preconditions.checkNotNullFromProvides(module.createHeaderInterceptor(context));
    }
}
