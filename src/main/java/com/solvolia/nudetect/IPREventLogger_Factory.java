package com.solvolia.nudetect;

import dagger.internal.Factory;

import eventlog.LoggerDependency;
import provider.ValueProvider;

public final class IPREventLogger_Factory implements Factory<IPREventLogger> {
    private final ValueProvider provider;

    public IPREventLogger_Factory(ValueProvider params) {
        this.provider = params;
    }

    @Override
    public final IPREventLogger get() {
        return newInstance(provider.get());
    }

    public static IPREventLogger_Factory create(ValueProvider provider) {
        return new IPREventLogger_Factory(provider);
    }

    public static IPREventLogger newInstance(Object dependency) {
        return new IPREventLogger((LoggerDependency) dependency);
    }
}
