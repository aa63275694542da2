/*
 * Supplies ChatManager objects built from a token service, a preference source and a
 * ChatCustomPriceProvider. The first two are passed as Lazy handles and are resolved only when
 * ChatManager first uses them. The price provider is resolved immediately on each get().
 */
package com.melvivex.mcommerce.opal.ai_chat.network;

import com.melvivex.mcommerce.opal.ai_chat.data.ChatCustomPriceProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import dagger.Lazy;

public final class ChatManager_Factory implements Factory {
    private final Provider customPriceProvider;
    private final Provider melvivexPrefProvider;
    private final Provider tokenServiceProvider;

    @Override
    public ChatManager get() {
        // Each get() creates two new Lazy wrappers. Each one calls its provider at most once, on
        // first use, and caches the result for that ChatManager only. The price provider is
        // fetched eagerly and cast.
        return newInstance(DoubleCheck.lazy(this.tokenServiceProvider), DoubleCheck.lazy(this.melvivexPrefProvider), (ChatCustomPriceProvider) this.customPriceProvider.get());
    }

    /**
     * The argument order must be token service, preferences, price provider. Swapping the first
     * two is not caught by any cast, because both are wrapped in untyped Lazy handles.
     */
    private ChatManager_Factory(Provider tokenServiceProvider, Provider melvivexPrefProvider, Provider customPriceProvider) {
        this.tokenServiceProvider = tokenServiceProvider;
        this.melvivexPrefProvider = melvivexPrefProvider;
        this.customPriceProvider = customPriceProvider;
    }

    public static ChatManager_Factory create(Provider tokenServiceProvider, Provider melvivexPrefProvider, Provider customPriceProvider) {
        return new ChatManager_Factory(tokenServiceProvider, melvivexPrefProvider, customPriceProvider);
    }

    public static ChatManager newInstance(Lazy tokenService, Lazy melvivexPref, ChatCustomPriceProvider chatCustomPriceProvider) {
        // The Lazy parameters are untyped, so type mismatches with what ChatManager expects only
        // show up when ChatManager calls get() on them.
        return new ChatManager(tokenService, melvivexPref, chatCustomPriceProvider);
    }
}
