/*
 * Supplies the injected HTTP client by passing a base client, the certificate pinner and the
 * interceptor to the network module's builder. A null result from the module throws instead of
 * being injected.
 */
package app.di.providers;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public abstract class OkHttpClientProvider implements dagger.internal.Factory {

    public static OkHttpClient provideOkHttpClient(NetworkModule networkModule,
                                                   OkHttpClient okHttpClient,
                                                   CertificatePinner certificatePinner,
                                                   Interceptor interceptor) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                networkModule.buildHttpClient(okHttpClient, certificatePinner, interceptor));
    }
}
