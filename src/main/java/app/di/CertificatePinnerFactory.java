/*
 * Static entry point that builds the certificate pinner from the module and the server config; a
 * null pinner raises NullPointerException instead of entering the graph.
 */
package app.di;

import config.ServerConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.CertificatePinner;

public abstract class CertificatePinnerFactory implements Factory {
  /**
   * Static bridge to the module; the pinner goes through Preconditions.checkNotNullFromProvides.
   */
  public static CertificatePinner proxyProvideCertificatePinner(NetworkModule instance,
      ServerConfig serverConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideCertificatePinner(serverConfig));
  }
}
