/*
 * Supplies the OkHttp CertificatePinner by asking configProvider for a ServerConfig and passing it
 * to ChatNetworkModule's singleton, which builds the pinner.
 */
package com.melvivex.mcommerce.opal.ai_chat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.CertificatePinner;

import config.ServerConfig;

public final class ChatNetworkModule_GetCertificatePinnerFactory implements Factory {
    private final Provider configProvider;

    @Override
    public CertificatePinner get() {
        // Each get() pulls a ServerConfig from configProvider again and casts it. A provider bound
        // to another type fails here with ClassCastException, not when the factory is created.
        return getCertificatePinner((ServerConfig) configProvider.get());
    }

    private ChatNetworkModule_GetCertificatePinnerFactory(Provider configProvider) {
        this.configProvider = configProvider;
    }

    public static ChatNetworkModule_GetCertificatePinnerFactory create(Provider configProvider) {
        return new ChatNetworkModule_GetCertificatePinnerFactory(configProvider);
    }

    public static CertificatePinner getCertificatePinner(ServerConfig serverConfig) {
        // A null pinner from the module is turned into an exception, so callers can rely on a
        // non-null result.
        return (CertificatePinner) Preconditions.checkNotNullFromProvides(ChatNetworkModule.INSTANCE.getCertificatePinner(serverConfig));
    }
}
