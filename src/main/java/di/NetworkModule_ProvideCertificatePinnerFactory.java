/*
 * Static entry point for NetworkModule.provideCertificatePinner. It throws a NullPointerException
 * if the module returns null, so null is never passed on.
 */
package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.CertificatePinner;

import config.ServerConfig;

public abstract class NetworkModule_ProvideCertificatePinnerFactory implements Factory<CertificatePinner> {
  public static CertificatePinner provideCertificatePinner(NetworkModule instance,
      ServerConfig config) {
    return Preconditions.checkNotNullFromProvides(instance.provideCertificatePinner(config));
  }
}
