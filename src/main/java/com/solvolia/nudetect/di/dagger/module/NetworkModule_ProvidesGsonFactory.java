/*
 * Supplies the Gson instance configured in a NetworkModule: get() forwards to the static
 * providesGson, which calls the module and rejects a null result.
 */
package com.solvolia.nudetect.di.dagger.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesGsonFactory implements Factory<Gson> {
    private final NetworkModule module;

    public NetworkModule_ProvidesGsonFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return providesGson(this.module);
    }

    public static NetworkModule_ProvidesGsonFactory create(NetworkModule module) {
        return new NetworkModule_ProvidesGsonFactory(module);
    }

    public static Gson providesGson(NetworkModule instance) {
        // A null from the module causes a NullPointerException here rather than a later failure
        // during JSON handling.
        return (Gson) Preconditions.checkNotNullFromProvides(instance.providesGson());
    }
}
