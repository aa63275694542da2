package app.di2;

import okhttp3.CertificatePinner;

import config.ServerConfig;

public abstract class CertificatePinnerModule implements dagger.internal.Factory {

    /**
     * Provides the certificate pinner that NetworkModule creates from the server config.
     */
    public static CertificatePinner provideCertificatePinner(NetworkModule networkModule,
                                                      ServerConfig serverConfig) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.createCertificatePinner(serverConfig));
    }
}
