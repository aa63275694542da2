package app.injection;

import okhttp3.CertificatePinner;

import config.ServerConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CertificatePinnerFactory implements Factory {
    /**
     * Static provider for the certificate pinner. NetworkModule builds it from the given server
     * configuration.
     */
    public static CertificatePinner provideCertificatePinner(NetworkModule instance, ServerConfig config) {
        return Preconditions.checkNotNullFromProvides(instance.provideMspCertificatePinner(config));
    }
}
