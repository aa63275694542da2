package app.di2;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

abstract public class OkHttpClientModule implements dagger.internal.Factory {

    /**
     * Derives the client from defaultClient and adds the certificate pinner and header interceptor
     * through NetworkModule.
     */
    public static OkHttpClient provideOkHttpClient(NetworkModule networkModule,
                                            OkHttpClient defaultClient, CertificatePinner certificatePinner, Interceptor headerInterceptor) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                networkModule.createOkHttpClient(defaultClient, certificatePinner, headerInterceptor)
        );
    }
}
