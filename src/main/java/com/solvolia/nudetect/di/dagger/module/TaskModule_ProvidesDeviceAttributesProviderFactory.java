/*
 * Supplies a DeviceAttributesProvider from a TaskModule: get() forwards to the static
 * providesDeviceAttributesProvider, which calls the module and rejects a null result.
 */
package com.solvolia.nudetect.di.dagger.module;

import com.solvolia.nudetect.data.local.DeviceAttributesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskModule_ProvidesDeviceAttributesProviderFactory implements Factory<DeviceAttributesProvider> {
    private final TaskModule module;

    public TaskModule_ProvidesDeviceAttributesProviderFactory(TaskModule module) {
        this.module = module;
    }

    @Override
    public DeviceAttributesProvider get() {
        // This class holds only the module, so whether callers share one provider depends entirely
        // on what the module returns each time.
        return providesDeviceAttributesProvider(this.module);
    }

    public static TaskModule_ProvidesDeviceAttributesProviderFactory create(TaskModule module) {
        return new TaskModule_ProvidesDeviceAttributesProviderFactory(module);
    }

    public static DeviceAttributesProvider providesDeviceAttributesProvider(TaskModule instance) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // code that depends on this provider is never handed null.
        return (DeviceAttributesProvider) Preconditions.checkNotNullFromProvides(instance.providesDeviceAttributesProvider());
    }
}
