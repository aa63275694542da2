/*
 * Supplies a GoogleApiAvailability taken from a LocationModule: get() forwards to the static
 * providesGoogleApi, which calls the module and refuses a null result.
 */
package com.solvolia.nudetect.di.dagger.module;

import com.google.android.gms.common.GoogleApiAvailability;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_ProvidesGoogleApiFactory implements Factory<GoogleApiAvailability> {
    private final LocationModule module;

    public LocationModule_ProvidesGoogleApiFactory(LocationModule module) {
        this.module = module;
    }

    @Override
    public GoogleApiAvailability get() {
        // No instance is kept here, so every call goes back to the module.
        return providesGoogleApi(this.module);
    }

    public static LocationModule_ProvidesGoogleApiFactory create(LocationModule module) {
        return new LocationModule_ProvidesGoogleApiFactory(module);
    }

    public static GoogleApiAvailability providesGoogleApi(LocationModule instance) {
        // A null from the module raises a NullPointerException at this point rather than reaching
        // the injected field.
        return (GoogleApiAvailability) Preconditions.checkNotNullFromProvides(instance.providesGoogleApi());
    }
}
