/*
 * Dagger factory for IPREventLogger: get() takes one dependency from the stored provider and
 * passes it through newInstance to the logger's constructor.
 */
package com.solvolia.nudetect;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IPREventLogger_Factory implements Factory<IPREventLogger> {
    private final Provider provider;

    public IPREventLogger_Factory(Provider params) {
        this.provider = params;
    }

    @Override
    public final IPREventLogger get() {
        return newInstance(provider.get());
    }

    public static IPREventLogger_Factory create(Provider provider) {
        return new IPREventLogger_Factory(provider);
    }

    public static IPREventLogger newInstance(Object dependency) {
        // The raw dependency is cast to Encoding.Encoder, so anything else from the provider
        // throws ClassCastException here.
        return new IPREventLogger((Encoding.Encoder) dependency);
    }
}
