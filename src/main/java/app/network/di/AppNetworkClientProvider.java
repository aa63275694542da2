/*
 * Supplies the app's root OkHttpClient. The injected logging and header interceptors go to
 * AppNetworkModule, which builds a new client around them; a null result throws
 * NullPointerException instead of being injected.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class AppNetworkClientProvider implements Factory<OkHttpClient> {

    public static OkHttpClient provideAppNetworkClient(AppNetworkModule module,
                                                       HttpLoggingInterceptor loggingInterceptor,
                                                       Interceptor headerInterceptor) {
        return Preconditions.checkNotNullFromProvides(module.createHttpClient(loggingInterceptor, headerInterceptor));
    }
}
