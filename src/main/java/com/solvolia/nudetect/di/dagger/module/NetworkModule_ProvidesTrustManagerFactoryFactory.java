/*
 * Supplies the TrustManagerFactory configured by a NetworkModule: get() forwards to the static
 * providesTrustManagerFactory, which calls the module and rejects a null result.
 */
package com.solvolia.nudetect.di.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.net.ssl.TrustManagerFactory;

public final class NetworkModule_ProvidesTrustManagerFactoryFactory implements Factory<TrustManagerFactory> {
    private final NetworkModule module;

    public NetworkModule_ProvidesTrustManagerFactoryFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public TrustManagerFactory get() {
        // Each call goes back to the module, because this class keeps no instance of its own.
        return providesTrustManagerFactory(this.module);
    }

    public static NetworkModule_ProvidesTrustManagerFactoryFactory create(NetworkModule module) {
        return new NetworkModule_ProvidesTrustManagerFactoryFactory(module);
    }

    public static TrustManagerFactory providesTrustManagerFactory(NetworkModule instance) {
        // If the module returns null, a NullPointerException is thrown here, so a missing trust
        // manager factory surfaces at injection rather than at connection setup.
        return (TrustManagerFactory) Preconditions.checkNotNullFromProvides(instance.providesTrustManagerFactory());
    }
}
