/*
 * Supplies the CoroutineScopeProvider that LocationModule offers for location work: get() forwards
 * to the static providesLocationCoroutineProvider, which calls the module and rejects null.
 */
package com.solvolia.nudetect.di.dagger.module;

import com.solvolia.nudetect.common.CoroutineScopeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_ProvidesLocationCoroutineProviderFactory implements Factory<CoroutineScopeProvider> {
    private final LocationModule module;

    public LocationModule_ProvidesLocationCoroutineProviderFactory(LocationModule module) {
        this.module = module;
    }

    @Override
    public CoroutineScopeProvider get() {
        // This class holds only the module, so repeated calls return whatever the module returns
        // each time.
        return providesLocationCoroutineProvider(this.module);
    }

    public static LocationModule_ProvidesLocationCoroutineProviderFactory create(LocationModule module) {
        return new LocationModule_ProvidesLocationCoroutineProviderFactory(module);
    }

    public static CoroutineScopeProvider providesLocationCoroutineProvider(LocationModule instance) {
        // A null from the module triggers a NullPointerException here, so consumers never receive
        // a null scope provider.
        return (CoroutineScopeProvider) Preconditions.checkNotNullFromProvides(instance.providesLocationCoroutineProvider());
    }
}
