/*
 * Supplies the TokenService by passing a Retrofit from retrofitProvider to a TokenServiceModule
 * instance supplied at create() time.
 */
package com.melvivex.mcommerce.opal.ai_chat.di;

import com.melvivex.mcommerce.opal.ai_chat.network.TokenService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class TokenServiceModule_ProvideTokenServiceFactory implements Factory {
    /**
     * The stored module object receives every provideTokenService call, so any state it keeps is
     * shared by all TokenServices built here.
     */
    private final TokenServiceModule module;
    private final Provider retrofitProvider;

    @Override
    public TokenService get() {
        // The Retrofit is resolved on each get(), so a new TokenService is requested from the
        // module each time unless the provider returns a shared Retrofit.
        return provideTokenService(this.module, (Retrofit) this.retrofitProvider.get());
    }

    private TokenServiceModule_ProvideTokenServiceFactory(TokenServiceModule module, Provider retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static TokenServiceModule_ProvideTokenServiceFactory create(TokenServiceModule module, Provider retrofitProvider) {
        return new TokenServiceModule_ProvideTokenServiceFactory(module, retrofitProvider);
    }

    public static TokenService provideTokenService(TokenServiceModule tokenServiceModule, Retrofit retrofit) {
        // The module's result is null-checked, so a missing service fails here.
        return (TokenService) Preconditions.checkNotNullFromProvides(tokenServiceModule.provideTokenService(retrofit));
    }
}
