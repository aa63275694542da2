/*
 * Builds a FusedLocationProviderClient from a LocationModule and an Android Context: get() first
 * resolves the Context through its provider, then passes it to the static
 * providesLocationProviderClient, which calls the module and rejects a null client.
 */
package com.solvolia.nudetect.di.dagger.module;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationModule_ProvidesLocationProviderClientFactory implements Factory<FusedLocationProviderClient> {
    private final LocationModule module;
    /**
     * The Context comes from this provider, and a new lookup happens on every get() call.
     */
    private final Provider<Context> contextProvider;

    public LocationModule_ProvidesLocationProviderClientFactory(LocationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public FusedLocationProviderClient get() {
        // The Context is fetched before the module is called, so a failure in obtaining the
        // Context stops the call before any client is built.
        return providesLocationProviderClient(this.module, this.contextProvider.get());
    }

    public static LocationModule_ProvidesLocationProviderClientFactory create(LocationModule module, Provider<Context> contextProvider) {
        return new LocationModule_ProvidesLocationProviderClientFactory(module, contextProvider);
    }

    public static FusedLocationProviderClient providesLocationProviderClient(LocationModule instance, Context context) {
        // If the module returns null, a NullPointerException is thrown here instead of handing
        // null on.
        return (FusedLocationProviderClient) Preconditions.checkNotNullFromProvides(instance.providesLocationProviderClient(context));
    }
}
