/*
 * Supplies a PreferenceHelper by passing a Context from contextProvider to a TokenServiceModule
 * instance held by the factory. Unlike the ChatNetworkModule factories, this one uses a module
 * object handed in at create() time rather than a static singleton.
 */
package com.melvivex.mcommerce.opal.ai_chat.di;

import android.content.Context;

import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TokenServiceModule_ProvidePreferenceHelperFactory implements Factory {
    private final Provider contextProvider;
    /**
     * Module methods are called on this stored object, so the same TokenServiceModule passed to
     * create() serves every get().
     */
    private final TokenServiceModule module;

    @Override
    public PreferenceHelper get() {
        // A Context is fetched from the provider on each call and cast, so each PreferenceHelper
        // is built from the current provider result.
        return providePreferenceHelper(this.module, (Context) this.contextProvider.get());
    }

    private TokenServiceModule_ProvidePreferenceHelperFactory(TokenServiceModule module, Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static TokenServiceModule_ProvidePreferenceHelperFactory create(TokenServiceModule module, Provider contextProvider) {
        return new TokenServiceModule_ProvidePreferenceHelperFactory(module, contextProvider);
    }

    public static PreferenceHelper providePreferenceHelper(TokenServiceModule tokenServiceModule, Context context) {
        // A null helper from the module is turned into an exception before it is returned.
        return (PreferenceHelper) Preconditions.checkNotNullFromProvides(tokenServiceModule.providePreferenceHelper(context));
    }
}
