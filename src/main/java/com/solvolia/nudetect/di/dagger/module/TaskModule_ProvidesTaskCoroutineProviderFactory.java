/*
 * Supplies the CoroutineScopeProvider that TaskModule offers for task work: get() forwards to the
 * static providesTaskCoroutineProvider, which calls the module and refuses null.
 */
package com.solvolia.nudetect.di.dagger.module;

import com.solvolia.nudetect.common.CoroutineScopeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskModule_ProvidesTaskCoroutineProviderFactory implements Factory<CoroutineScopeProvider> {
    private final TaskModule module;

    public TaskModule_ProvidesTaskCoroutineProviderFactory(TaskModule module) {
        this.module = module;
    }

    @Override
    public CoroutineScopeProvider get() {
        // Every call asks the module again, because this class caches no instance.
        return providesTaskCoroutineProvider(this.module);
    }

    public static TaskModule_ProvidesTaskCoroutineProviderFactory create(TaskModule module) {
        return new TaskModule_ProvidesTaskCoroutineProviderFactory(module);
    }

    public static CoroutineScopeProvider providesTaskCoroutineProvider(TaskModule instance) {
        // A null from the module raises a NullPointerException here, so task code never receives a
        // null scope provider.
        return (CoroutineScopeProvider) Preconditions.checkNotNullFromProvides(instance.providesTaskCoroutineProvider());
    }
}
