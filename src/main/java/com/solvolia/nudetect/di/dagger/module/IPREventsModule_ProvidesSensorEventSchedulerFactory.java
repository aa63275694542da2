/*
 * Supplies a SensorEventScheduler from an IPREventsModule: get() and create() hold the module, and
 * the static providesSensorEventScheduler calls the module's method of the same name, rejecting a
 * null result.
 */
package com.solvolia.nudetect.di.dagger.module;

import com.solvolia.nudetect.SensorEventScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IPREventsModule_ProvidesSensorEventSchedulerFactory implements Factory<SensorEventScheduler> {
    private final IPREventsModule module;

    public IPREventsModule_ProvidesSensorEventSchedulerFactory(IPREventsModule module) {
        this.module = module;
    }

    @Override
    public SensorEventScheduler get() {
        // Each call asks the module again, because this class caches no instance.
        return providesSensorEventScheduler(this.module);
    }

    public static IPREventsModule_ProvidesSensorEventSchedulerFactory create(IPREventsModule module) {
        return new IPREventsModule_ProvidesSensorEventSchedulerFactory(module);
    }

    public static SensorEventScheduler providesSensorEventScheduler(IPREventsModule instance) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // a missing scheduler fails here instead of being injected as null.
        return (SensorEventScheduler) Preconditions.checkNotNullFromProvides(instance.providesSensorEventScheduler());
    }
}
