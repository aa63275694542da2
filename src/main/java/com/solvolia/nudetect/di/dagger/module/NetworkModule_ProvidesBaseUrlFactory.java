/*
 * Supplies the base URL string held by a NetworkModule: get() forwards to the static
 * providesBaseUrl, which calls the module and rejects a null string.
 */
package com.solvolia.nudetect.di.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesBaseUrlFactory implements Factory<String> {
    private final NetworkModule module;

    public NetworkModule_ProvidesBaseUrlFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return providesBaseUrl(this.module);
    }

    public static NetworkModule_ProvidesBaseUrlFactory create(NetworkModule module) {
        return new NetworkModule_ProvidesBaseUrlFactory(module);
    }

    public static String providesBaseUrl(NetworkModule instance) {
        // A null URL from the module raises a NullPointerException here, before any client can be
        // built from it.
        return (String) Preconditions.checkNotNullFromProvides(instance.providesBaseUrl());
    }
}
