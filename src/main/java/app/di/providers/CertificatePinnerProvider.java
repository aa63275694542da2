package app.di.providers;

import okhttp3.CertificatePinner;

import config.ServerConfig;

public abstract class CertificatePinnerProvider implements dagger.internal.Factory {

    /**
     * The module builds the pinner from the given server config; the result goes through Preconditions.checkNotNullFromProvides.
     */
    public static CertificatePinner provideCertificatePinner(NetworkModule networkModule,
                                               ServerConfig mapsApiConfig) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.certificatePinner(mapsApiConfig));
    }
}
