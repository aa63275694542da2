/*
 * Static entry point that has the module layer the pinner and auth interceptor onto the base
 * client, failing with NullPointerException if the module returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public abstract class OkHttpClientFactory implements Factory {
  public static OkHttpClient proxyProvideOkHttpClient(NetworkModule instance,
      OkHttpClient baseClient, CertificatePinner certificatePinner, Interceptor authInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(baseClient, certificatePinner, authInterceptor));
  }
}
