/*
 * Supplies the OkHttp CertificatePinner that NetworkModule.createCertificatePinner builds from the
 * server config, throwing instead of injecting a null pinner.
 */
package app.di3;

import config.ServerConfig;

import dagger.internal.Preconditions;

import okhttp3.CertificatePinner;

public abstract class CertificatePinnerModule implements dagger.internal.Factory {

  public static CertificatePinner provideCertificatePinner(
      NetworkModule networkModule,
      ServerConfig serverConfig
  ) {
    return Preconditions.checkNotNullFromProvides(networkModule.createCertificatePinner(serverConfig));
  }
}
