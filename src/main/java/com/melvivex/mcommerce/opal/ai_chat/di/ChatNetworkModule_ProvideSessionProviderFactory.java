/*
 * Supplies the SessionProvider from ChatNetworkModule's singleton through one shared, input-free
 * factory object.
 */
package com.melvivex.mcommerce.opal.ai_chat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatNetworkModule_ProvideSessionProviderFactory implements Factory {

    /**
     * The single factory instance is created on first use of create() and returned to every
     * caller.
     */
    private static final class InstanceHolder {
        static final ChatNetworkModule_ProvideSessionProviderFactory INSTANCE = new ChatNetworkModule_ProvideSessionProviderFactory();
    }

    @Override
    public SessionProvider get() {
        return provideSessionProvider();
    }

    public static ChatNetworkModule_ProvideSessionProviderFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SessionProvider provideSessionProvider() {
        // The module's result is null-checked, so a missing session provider fails at the point of
        // injection.
        return (SessionProvider) Preconditions.checkNotNullFromProvides(ChatNetworkModule.INSTANCE.provideSessionProvider());
    }
}
