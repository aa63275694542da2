/*
 * Builds a DefaultSessionProvider with its no-argument constructor through one shared factory
 * object.
 */
package com.melvivex.mcommerce.opal.ai_chat.di;

import dagger.internal.Factory;

public final class DefaultSessionProvider_Factory implements Factory {

    /**
     * One factory serves everyone because it holds no state.
     */
    private static final class InstanceHolder {
        static final DefaultSessionProvider_Factory INSTANCE = new DefaultSessionProvider_Factory();
    }

    @Override
    public DefaultSessionProvider get() {
        return newInstance();
    }

    public static DefaultSessionProvider_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Every call constructs a new DefaultSessionProvider, and nothing is cached here.
     */
    public static DefaultSessionProvider newInstance() {
        return new DefaultSessionProvider();
    }
}
