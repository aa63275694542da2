/*
 * Supplies ChatCustomPriceProvider objects, each built around a deferred handle to the search
 * manager so that the manager is only resolved when the price provider first asks for it.
 */
package com.melvivex.mcommerce.opal.ai_chat.data;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import dagger.Lazy;

public final class ChatCustomPriceProvider_Factory implements Factory {
    private final Provider searchManagerProvider;

    @Override
    public ChatCustomPriceProvider get() {
        // DoubleCheck.lazy wraps the provider in a Lazy that calls searchManagerProvider once, on
        // its first get(), and reuses that result afterwards. Each call here builds a fresh
        // ChatCustomPriceProvider with its own Lazy, so separate instances do not share a cached
        // manager.
        return newInstance(DoubleCheck.lazy(searchManagerProvider));
    }

    private ChatCustomPriceProvider_Factory(Provider searchManagerProvider) {
        this.searchManagerProvider = searchManagerProvider;
    }

    public static ChatCustomPriceProvider_Factory create(Provider searchManagerProvider) {
        return new ChatCustomPriceProvider_Factory(searchManagerProvider);
    }

    public static ChatCustomPriceProvider newInstance(Lazy searchManager) {
        return new ChatCustomPriceProvider(searchManager);
    }
}
