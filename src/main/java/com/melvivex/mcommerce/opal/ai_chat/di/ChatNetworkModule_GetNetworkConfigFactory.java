/*
 * Supplies the ServerConfig from ChatNetworkModule's singleton through one shared factory object
 * that takes no inputs.
 */
package com.melvivex.mcommerce.opal.ai_chat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import config.ServerConfig;

public final class ChatNetworkModule_GetNetworkConfigFactory implements Factory {

    /**
     * The holder gives one lazily created, shared factory, because the factory has no per-use
     * state.
     */
    private static final class InstanceHolder {
        static final ChatNetworkModule_GetNetworkConfigFactory INSTANCE = new ChatNetworkModule_GetNetworkConfigFactory();
    }

    @Override
    public ServerConfig get() {
        return getNetworkConfig();
    }

    public static ChatNetworkModule_GetNetworkConfigFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ServerConfig getNetworkConfig() {
        // The module result is null-checked before the cast, so a missing config fails at
        // injection time.
        return (ServerConfig) Preconditions.checkNotNullFromProvides(ChatNetworkModule.INSTANCE.getNetworkConfig());
    }
}
