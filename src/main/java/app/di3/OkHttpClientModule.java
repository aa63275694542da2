/*
 * Produces the final OkHttpClient by passing a base client, the certificate pinner and the
 * interceptor to NetworkModule.createHttpClient, so it depends on the pinner and interceptor
 * factories; Dagger's check throws on a null result.
 */
package app.di3;

import dagger.internal.Preconditions;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public abstract class OkHttpClientModule implements dagger.internal.Factory {

  public static OkHttpClient provideOkHttpClient(
      NetworkModule networkModule,
      OkHttpClient okHttpClient,
      CertificatePinner certificatePinner,
      Interceptor interceptor
  ) {

    return Preconditions.checkNotNullFromProvides(networkModule.createHttpClient(
        okHttpClient,
        certificatePinner,
        interceptor
    ));
  }
}
