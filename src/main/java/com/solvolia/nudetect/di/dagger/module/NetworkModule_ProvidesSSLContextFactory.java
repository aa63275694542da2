/*
 * Supplies an SSLContext from a NetworkModule: get() forwards to the static providesSSLContext,
 * which calls the module and refuses a null context.
 */
package com.solvolia.nudetect.di.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.net.ssl.SSLContext;

public final class NetworkModule_ProvidesSSLContextFactory implements Factory<SSLContext> {
    private final NetworkModule module;

    public NetworkModule_ProvidesSSLContextFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public SSLContext get() {
        // This class caches nothing, so each call asks the module for the context again.
        return providesSSLContext(this.module);
    }

    public static NetworkModule_ProvidesSSLContextFactory create(NetworkModule module) {
        return new NetworkModule_ProvidesSSLContextFactory(module);
    }

    public static SSLContext providesSSLContext(NetworkModule instance) {
        // A null SSLContext from the module causes a NullPointerException here, so it cannot reach
        // code that would configure a connection with it.
        return (SSLContext) Preconditions.checkNotNullFromProvides(instance.providesSSLContext());
    }
}
