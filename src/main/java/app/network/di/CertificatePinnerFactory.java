/*
 * Supplies the CertificatePinner that NetworkModule builds from the given ServerConfig, so the
 * pinned host and key come from that config; a null result throws.
 */
package app.network.di;

import config.ServerConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.CertificatePinner;

public abstract class CertificatePinnerFactory implements Factory<CertificatePinner> {
  public static CertificatePinner provideCertificatePinner(NetworkModule module,
      ServerConfig config) {
    return Preconditions.checkNotNullFromProvides(
        module.createCertificatePinner(config));
  }
}
