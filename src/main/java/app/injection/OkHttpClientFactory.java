/*
 * Static provider that hands an existing OkHttpClient, a certificate pinner and an interceptor to
 * NetworkModule, which returns the client to inject; a null result throws.
 */
package app.injection;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class OkHttpClientFactory implements Factory {
    public static OkHttpClient provideOkHttpClient(NetworkModule instance, OkHttpClient okHttpClient, CertificatePinner certificatePinner, Interceptor interceptor) {
        return Preconditions.checkNotNullFromProvides(instance.provideMspOkHttpClient(okHttpClient, certificatePinner, interceptor));
    }
}
