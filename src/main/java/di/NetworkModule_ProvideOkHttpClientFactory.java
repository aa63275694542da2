/*
 * Static entry point for the pinned OkHttpClient. It forwards the base client, pinner and
 * interceptor unchanged, and fails with a NullPointerException on a null result.
 */
package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public abstract class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideOkHttpClient(NetworkModule instance, OkHttpClient baseClient,
      CertificatePinner pinner, Interceptor headerInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(baseClient, pinner, headerInterceptor));
  }
}
